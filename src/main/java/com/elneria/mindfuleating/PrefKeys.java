/*
 * Names shared across the app: keys for values kept in SharedPreferences, file names of the audio
 * tracks, request codes, a notification id, a date pattern and a few float and int tuning numbers.
 * All of them are mutable static fields.
 */
package com.elneria.mindfuleating;

/**
 * Stored preferences are found by their exact key text, so changing a key, even only its case,
 * makes previously saved values unreachable and reads fall back to whatever default the caller
 * passes. The keys mix casing styles, as in Voice_volume against Hypnotic_Enabled, and must be
 * copied exactly as written.
 */
public abstract class PrefKeys {
    public static String awakenOnKey = "Awaken_On";
    /**
     * The .m4a names are interleaved with the keys but are file names, not preference keys; each
     * must match its audio file's name exactly.
     */
    public static String adriftAudioFile = "adrift.m4a";
    public static String backgroundMusicKey = "Background_Music";
    public static String lettingGoAudioFile = "letting_go.m4a";
    public static String inductionMusicKey = "Induction_Music";
    public static String brookAudioFile = "brook.m4a";
    public static String inductionValueKey = "induction_val";
    public static String beachAudioFile = "beach.m4a";
    public static String hypnoticEnabledKey = "Hypnotic_Enabled";
    public static String rainAudioFile = "rain.m4a";
    /**
     * Contains a space, unlike the other keys, and that space is part of the key.
     */
    public static String sessionCountKey = "Session Count";
    public static String hypnoticBoosterAudioFile = "hypnotic_booster.m4a";
    public static String backgroundDelayKey = "Background_Delay";
    /**
     * HoursPickerDialogFragment reads this with getInt and a default of 0, treating 0 as no saved
     * choice. Any nonzero value is passed to NumberPicker.setValue, whose range there is 1 to 8.
     */
    public static String backgroundDelayPickerKey = "Background_Delay_Picker";
    public static String backgroundDelayNameKey = "Background_Delay_Name";
    public static String voiceLoopKey = "Voice_Loop";
    public static String repeatInductionKey = "Repeat_Induction";
    public static String voiceVolumeKey = "Voice_volume";
    public static String backgroundVolumeKey = "Background_volume";
    public static String hypnoticVolumeKey = "Hypnotic_volume";
    public static String moreVersionKey = "moreversion";
    public static String showMoreSaleBadgeKey = "showmoresalebadge";
    public static String showMoreNewBadgeKey = "showmorenewbadge";
    public static String showShopNewBadgeKey = "showshopnewbadge";
    public static String shopUrlOverrideKey = "shopurloverride";
    public static String lastShopVersionKey = "lastshopversion";
    public static String lastMoreVersionKey = "lastmoreversion";
    public static String moreShowReviewUrlInKey = "more_show_review_url_in";
    public static String noThanksKey = "nothanks";
    public static String optInKey = "optin";
    public static String inAppReviewEnableKey = "inapp_review_enable";
    public static String askInAppReviewAfterKey = "ask_inapp_review_after";
    /**
     * The int request codes are interleaved with the keys. Every request code in this class,
     * including the two at the end, has a different value, which lets a result handler tell them
     * apart by code.
     */
    public static int requestCode84 = 84;
    public static String showSharingStarAfterKey = "showsharingstarafter";
    public static int requestCode85 = 85;
    public static String showSharingStripEveryKey = "showsharingstripevery";
    public static int requestCode185 = 185;
    public static String toShowShareStripKey = "toshowsharestrip";
    public static int requestCode851 = 851;
    public static String toShowShareSwitchKey = "toshowshareswitch";
    public static int requestCode86 = 86;
    public static String shareStripEnabledKey = "sharestripenabled";
    public static int requestCode87 = 87;
    public static String showColoredIconsKey = "showcoloredicons";
    public static int requestCode88 = 88;
    public static String discountPopupEnableKey = "discountpopup_enable";
    public static int requestCode89 = 89;
    public static String discountShowOnKey = "discount_show_on";
    public static int requestCode90 = 90;
    public static String showInstructionLinkKey = "showinstructionlink";
    public static int requestCode91 = 91;
    public static String unlockShowOnStartupKey = "unlock_showonstartup";
    public static int requestCode92 = 92;
    public static String toShowUnlockPopupKey = "toshowunlockpopup";
    public static int requestCode444 = 444;
    public static String awakenAfterEndingKey = "awaken_after_ending";
    /**
     * Uses java.text.SimpleDateFormat pattern syntax: a two-digit day, a two-digit month and a
     * four-digit year joined by dashes. Upper-case MM is the month, whereas lower-case mm would be
     * minutes.
     */
    public static String dateFormatPattern = "dd-MM-yyyy";
    public static String ratingPopupEnableKey = "rating_popup_enable";
    public static int requestCode122 = 122;
    public static String ratingPopupShowOnKey = "rating_popup_show_on";
    public static float lowOpacity = 0.3f;
    public static String enjoyAppNoKey = "enjoyapp_no";
    /**
     * The scale and offset pairs keep the minimum below the maximum: 2.0 under 3.0 for scale, and
     * 2.0 under 12.0 for offset. A range computed from either pair would be empty or inverted if
     * that order were broken.
     */
    public static float maxScale = 3.0f;
    public static String enableFbKey = "enable_fb";
    public static float minScale = 2.0f;
    public static String enableTwitterKey = "enable_twitter";
    public static float maxOffset = 12.0f;
    public static String enableWhatsappKey = "enable_whatsapp";
    public static float minOffset = 2.0f;
    public static String showShopKey = "show_shop";
    public static int fiftyCount = 50;
    public static String instructionsAudioFile = "instructions.m4a";
    public static float unitScale = 1.0f;
    public static String inductionAAudioFile = "induction_a.m4a";
    public static float highOpacity = 0.4f;
    public static String inductionBAudioFile = "induction_b.m4a";
    public static float doubleScale = 2.0f;
    public static String hypnoticSessionAudioFile = "hypnotic_session.m4a";
    public static String purchasedProKey = "Purchased_Pro";
    public static String awakenAudioFile = "awaken.m4a";
    public static String applyInstructionsKey = "Apply_Instructions";
    public static String pureEmbraceAudioFile = "pure_embrace.m4a";
    public static String instructionsOnKey = "Instructions_On";
    public static String floatingAudioFile = "floating.m4a";
    public static int notificationId = 1;
    public static int instructionsRequestCode = 100;
    public static int awakenRequestCode = 101;
}
