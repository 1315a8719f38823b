/*
 * Central store for the app's user-facing text, web and store addresses, in-app product ids and a
 * few numbers, all as public static fields that other classes read directly. It also has two small
 * helpers: one writes warnings to the Android log with the app name as tag, and the other turns
 * density-independent pixels into physical pixels. No field is final, so any class may overwrite a
 * value at runtime, and every later reader, including the logging helper that reads appName, then
 * sees the new value.
 */
package com.elneria.mindfuleating;

import android.content.Context;
import android.util.Log;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * never instantiated. Nothing here reads Android resources, so these strings do not change with
 * the device's language or resource qualifiers.
 */
public abstract class AppStrings {
    public static String appWebUrl = "https://studio.example/app/mindful-eating-hypnosis/";
    public static String noLabel = "No";
    public static String pickerValueTwo = "2";
    public static String cancelLabel = "Cancel";
    /**
     * The <br /> tags only take effect when the message is rendered as HTML, for example through
     * Html.fromHtml; set as plain text, they would show up literally.
     */
    public static String sorryFeedbackMessage = "We’re sorry to hear that.<br /><br />We’ll try to do better in the future.";
    public static String pickerValueThree = "3";
    public static String genericErrorMessage = "Some error occurred. Please try again later.";
    public static String rateAppPrompt = "How about rating it?";
    public static String pureEmbraceTitle = "Pure Embrace";
    public static String privacyPolicyLabel = "Privacy Policy";
    public static String sureLabel = "Sure";
    public static String lettingGoTitle = "Letting Go";
    public static String privacyUrl = "https://studio.example/privacy";
    public static String maybeLaterLabel = "Maybe Later";
    public static String adriftTitle = "Adrift";
    public static String supportUrl = "https://support.studio.example";
    public static String backgroundContinueHint = "Continue playing background sounds for the specified amount of time after the voice audio ends.";
    public static String floatingTitle = "Floating";
    public static String feedbackUrl = "https://studio.example/redirect-feedback";
    public static String audioStateLabel = "Audio state";
    public static String brookTitle = "Brook";
    public static String reviewUrl = "https://studio.example/moregp2/review.html";
    public static String tensionReleaseTitle = "Tension Release";
    public static String beachTitle = "Beach";
    public static String voiceLoopWarning = "VOICE IS SET TO LOOP";
    public static String relaxingColorLabel = "Relaxing Color";
    public static String rainTitle = "Rain";
    /**
     * BACKGROUND, DISABLED, ENABLED and VOICE are stored already in upper case, so comparing them
     * with other text needs the same casing or an ignore-case comparison.
     */
    public static String backgroundTag = "BACKGROUND";
    public static String shareByEmailLabel = "Share via Email";
    public static String disabledTag = "DISABLED";
    public static String shareOnFacebookLabel = "Share on Facebook";
    public static String enabledTag = "ENABLED";
    public static String shareOnTwitterLabel = "Share on Twitter";
    public static String voiceTag = "VOICE";
    public static String likeUsOnFacebookLabel = "Like Us on Facebook";
    public static String rewindToBeginningLabel = "Rewind to Beginning";
    public static String followUsOnTwitterLabel = "Follow Us on Twitter";
    public static String restorePurchaseLabel = "Restore In-App Purchase";
    public static String supportFaqsLabel = "Support & FAQs";
    public static String audioInstructionsLabel = "Audio Instructions";
    public static String justForYouLabel = "Just for You";
    public static String awakenAtEndLabel = "Awaken at End";
    public static String hearFromYouLabel = "We Want to Hear from You";
    public static String awakenBeforeDelayEndingLabel = "Awaken before Delay Ending";
    public static String shareWithFriendsLabel = "Share with Your Friends";
    public static String awakenAfterDelayLabel = "Awaken after Delay Ending";
    public static String instructionsForUseLabel = "Instructions for Use";
    public static String backgroundLabel = "Background";
    public static String termsLabel = "Terms & Conditions";
    public static String delayEndingLabel = "Delay Ending";
    public static String shareOnWhatsappLabel = "Share on WhatsApp";
    public static String playCountLabel = "Play Count";
    /**
     * The Secondary and Tertiary share labels repeat the text of the primary ones as separate
     * fields, so one copy can be reworded without touching the others.
     */
    public static String shareOnFacebookSecondaryLabel = "Share on Facebook";
    public static String sharingPromptLabel = "Sharing Prompt";
    public static String shareOnTwitterSecondaryLabel = "Share on Twitter";
    public static String sharingPromptHint = "Receive prompts to share your success with your friends.";
    public static String shareByEmailSecondaryLabel = "Share via Email";
    public static String loopLabel = "Loop";
    public static String shareOnWhatsappSecondaryLabel = "Share on WhatsApp";
    /**
     * "&nbsp;" stops "Learn" and "more..." from breaking onto separate lines. This only works when
     * the text is rendered as HTML.
     */
    public static String learnMoreLabel = "Learn&nbsp;more...";
    public static String instructionsLabel = "Instructions";
    /**
     * Only English text is held in this class, and this is the one language code it defines.
     */
    public static String languageCodeEn = "EN";
    public static String inductionLabel = "Induction";
    public static String moreLabel = "More";
    /**
     * Holds the same text as the package declaration but is a separate literal, so renaming the
     * package leaves this value unchanged, along with the two product ids below that start with
     * it.
     */
    public static String packageName = "com.elneria.mindfuleating";
    public static String repeatInductionLabel = "Repeat Induction";
    public static String settingsLabel = "Settings";
    public static int oneValue = 1;
    /**
     * %@ is not a conversion that java.util.Formatter knows, so String.format on this pattern
     * throws UnknownFormatConversionException; the value has to be put in by replacing the marker
     * as plain text.
     */
    public static String lifetimeAccessForFormat = "Lifetime Access for %@";
    public static String interactLabel = "Interact";
    public static int pendingCount = 0;
    public static String advancedFeaturesMessage = "The advanced features are now available!";
    public static String lifetimeAccessLabel = "Lifetime Access";
    public static int unitValue = 1;
    public static String notPurchasedMessage = "Oops, you have not purchased this item in the past.";
    public static String moreHypnosisAppsLabel = "More Hypnosis Apps";
    /**
     * A market: scheme URI rather than a web address, so opening it depends on an installed app
     * that handles that scheme. The escaped quotes keep the publisher name together as one phrase,
     * and each + in the query stands for a space.
     */
    public static String marketSearchUri = "market://search?q=pub:\"Example+Studio\"";
    public static String inductionDescription = "The induction is the relaxing portion at the beginning designed to help you enter a hypnotic trance.";
    public static String sendFeedbackLabel = "Send Feedback";
    public static String iapProductId = "com.elneria.mindfuleating.iap";
    /**
     * The warnings of this form, from here to previewBackgroundWarning, all end in "requires
     * starting over"; changeSettingWarning is the generic one that names no setting.
     */
    public static String changeAudioInstructionsWarning = "Changing the Audio Instructions setting during playback requires starting over.";
    public static String rateNowLabel = "Yes, Rate It Now!";
    public static String dealProductId = "com.elneria.mindfuleating.deal";
    public static String changeAwakenAtEndWarning = "Changing the Awaken at End setting during playback requires starting over.";
    public static String shopLabel = "Shop";
    public static String moreAppsUrl = "https://studio.example/moregp2/mindfuleating.html";
    public static String changeDelayEndingWarning = "Changing the Delay Ending setting during playback requires starting over.";
    public static String okLabel = "OK";
    public static String brainwaveFeatureDescription = "A powerful feature that adjusts your brainwave frequency to make you more receptive to hypnosis — achieve your goals even faster!";
    public static String changePlayCountWarning = "Changing the Play Count setting during playback requires starting over.";
    public static String onLabel = "ON";
    public static String shareTextWithLink = "I'm eating mindfully thanks to an app from @ExampleStudio! Check it out! https://link.studio.example/SVL";
    /**
     * These three messages describe Loop as excluding Awaken at End and Delay Ending in both
     * directions. They only state that rule to the user and enforce nothing themselves.
     */
    public static String enableAwakenAtEndWarning = "In order to enable Awaken at End, the Loop setting will be disabled.";
    public static String offLabel = "OFF";
    /**
     * The HTML variant wraps the link in an anchor whose href is unquoted and whose visible text
     * has spaces around it, so it only becomes a link through an HTML renderer. shareTextWithLink
     * and shareTextPlainLink carry the same message as plain text.
     */
    public static String shareHtmlText = "I'm eating mindfully thanks to a great app from Example Studio! Check it out! <a href=https://link.studio.example/SVL > https://link.studio.example/SVL </a>";
    public static String enableDelayEndingWarning = "In order to enable the Delay Ending feature, the Loop setting will be disabled.";
    /**
     * Ends in the single ellipsis character rather than three dots, the same as
     * delayEndingEnabledLabel.
     */
    public static String hoursPlaceholder = "Hours…";
    public static String shareSubjectText = "Check out this great hypnosis app!";
    public static String loopSettingWarning = "In order to use the Loop setting, the Awaken at End and Delay Ending settings will be disabled.";
    public static String noneLabel = "None";
    public static String hypnoticBoosterTag = "HYPNOTIC BOOSTER";
    public static String changeRepeatInductionWarning = "Changing the Repeat Induction setting during playback requires starting over.";
    public static String fiveMinutesLabel = "5 minutes";
    public static String hypnoticBoosterTitle = "Hypnotic Booster";
    public static String changeInductionWarning = "Changing the Induction setting during playback requires starting over.";
    public static String tenMinutesLabel = "10 minutes";
    public static String shopUrl = "https://shop.studio.example";
    public static String changeSettingWarning = "Changing this setting during playback requires starting over.";
    public static String twentyMinutesLabel = "20 minutes";
    public static String healthyEatingShopUrl = "https://shop.studio.example/product-category/healthy-eating/";
    public static String previewBackgroundWarning = "Previewing a background sound during playback requires starting over.";
    public static String thirtyMinutesLabel = "30 minutes";
    public static String weightLossShopUrl = "https://studio.example/shop-optin/gp/index-weightloss.html";
    public static String awakenAtEndDescription = "When enabled, a brief audio will play instructing you to awaken out of the hypnotic trance. Disable when you wish to transition directly into sleep, such as at bedtime.";
    /**
     * oneHourLabel through eightHoursLabel, in that order, form the displayed-values array of
     * HoursPickerDialogFragment for picker values 1 to 8, so picker value 3 shows threeHoursLabel.
     * Adding or removing a label means changing that array and the picker bounds together.
     */
    public static String oneHourLabel = "1 hour";
    public static String weightLossTag = "weightloss";
    public static String awakenAfterDelayDescription = "The Awaken at End audio will play after any Delay Ending background audio.";
    public static String twoHoursLabel = "2 hours";
    public static String instructionsUrl = "https://studio.example/redirect-instructions";
    public static String awakenBeforeDelayDescription = "The Awaken at End audio will play before any Delay Ending background audio.";
    public static String threeHoursLabel = "3 hours";
    public static String shareTextPlainLink = "I'm eating mindfully thanks to a great app from Example Studio! Check it out! https://link.studio.example/SVL";
    public static String delayEndingEnabledLabel = "WHEN DELAY ENDING IS ENABLED…";
    public static String fourHoursLabel = "4 hours";
    public static String oneTimeOfferPrompt = "Are you sure you don't want this one-time offer?";
    public static String shareByEmailTertiaryLabel = "Share via Email";
    public static String fiveHoursLabel = "5 hours";
    public static String acceptOfferLabel = "I do want the offer!";
    public static String lowVolumeTitle = "Low System Volume Detected";
    public static String sixHoursLabel = "6 hours";
    public static String declineOfferLabel = "I don't want to save";
    public static String increaseVolumeHint = "Increase the volume using the button on the side of your device.";
    public static String sevenHoursLabel = "7 hours";
    public static String termsUrl = "https://studio.example/terms/";
    public static String enjoyingAppPrompt = "Enjoying this app?";
    public static String eightHoursLabel = "8 hours";
    public static String appName = "Mindful Eating";
    public static String yesLabel = "Yes";
    /**
     * pickerValueOne, pickerValueTwo and pickerValueThree hold digits as strings, not numbers, so
     * any arithmetic on them first needs Integer.parseInt.
     */
    public static String pickerValueOne = "1";

    /**
     * Uses appName as the log tag, so filtering logcat by the app name shows these warnings.
     * Reassigning appName changes the tag for every later call.
     */
    public static void logWarning(String msg) {
        Log.w(appName, msg);
    }

    /**
     * Multiplies by DisplayMetrics.density, the pixels-per-dp factor of the current screen: at
     * density 2.0, 16 dp gives 32.0 px, and at 1.5, 10 dp gives 15.0 px. The result is an
     * unrounded float, so casting it to int drops the fraction. The context must be non-null,
     * since its resources are read on every call.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
