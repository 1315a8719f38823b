/*
 * Holds view ids as public static ints that the fragments and screens pass to findViewById. The
 * literal block is interleaved in no numeric order, and most entries are named by their own value.
 * The few entries with real names are the ones the fragments shown here look up. The block after
 * it takes its ids from the generated R.id table. The fields are not final, so each lookup uses
 * whatever value was assigned last, and an id missing from the inflated layout makes findViewById
 * return null.
 */
package com.elneria.mindfuleating;

public abstract class Ids {

	public static int viewId2131362020 = 2131362020;
	public static int viewId2131362149 = 2131362149;
	public static int viewId2131362021 = 2131362021;
	public static int viewId2131362150 = 2131362150;
	public static int viewId2131362023 = 2131362023;
	public static int viewId2131362151 = 2131362151;
	public static int viewId2131362024 = 2131362024;
	/**
	 * Share button in both the Instructions and More layouts. Both fragments set a click listener
	 * and a top-insets listener on it without a null check, so each layout must contain this view.
	 */
	public static int shareButtonId = 2131362152;
	public static int viewId2131362025 = 2131362025;
	public static int viewId2131362153 = 2131362153;
	public static int viewId2131362026 = 2131362026;
	public static int viewId2131362154 = 2131362154;
	public static int viewId2131362027 = 2131362027;
	public static int viewId2131362155 = 2131362155;
	public static int viewId2131362028 = 2131362028;
	public static int viewId2131362156 = 2131362156;
	public static int viewId2131362029 = 2131362029;
	public static int viewId2131362158 = 2131362158;
	public static int viewId2131362030 = 2131362030;
	public static int viewId2131362159 = 2131362159;
	public static int viewId2131362031 = 2131362031;
	public static int viewId2131362160 = 2131362160;
	public static int viewId2131362032 = 2131362032;
	public static int viewId2131362161 = 2131362161;
	public static int viewId2131362043 = 2131362043;
	public static int viewId2131362162 = 2131362162;
	public static int viewId2131362045 = 2131362045;
	public static int viewId2131362164 = 2131362164;
	public static int viewId2131362046 = 2131362046;
	public static int viewId2131362165 = 2131362165;
	public static int viewId2131362047 = 2131362047;
	public static int viewId2131362166 = 2131362166;
	public static int viewId2131362049 = 2131362049;
	public static int viewId2131362167 = 2131362167;
	public static int viewId2131362050 = 2131362050;
	public static int viewId2131362168 = 2131362168;
	public static int viewId2131362051 = 2131362051;
	public static int viewId2131362169 = 2131362169;
	public static int viewId2131362052 = 2131362052;
	public static int viewId2131362170 = 2131362170;
	public static int viewId2131362054 = 2131362054;
	public static int viewId2131362171 = 2131362171;
	public static int viewId2131362055 = 2131362055;
	public static int viewId2131362172 = 2131362172;
	public static int viewId2131362056 = 2131362056;
	public static int viewId2131362177 = 2131362177;
	public static int viewId2131362057 = 2131362057;
	public static int viewId2131362178 = 2131362178;
	public static int viewId2131362058 = 2131362058;
	public static int viewId2131362179 = 2131362179;
	public static int viewId2131362060 = 2131362060;
	public static int viewId2131362180 = 2131362180;
	public static int viewId2131361795 = 2131361795;
	public static int viewId2131362063 = 2131362063;
	public static int viewId2131362182 = 2131362182;
	public static int viewId2131361796 = 2131361796;
	public static int viewId2131362065 = 2131362065;
	public static int viewId2131362183 = 2131362183;
	public static int viewId2131361797 = 2131361797;
	/**
	 * Web view of the More layout. MoreFragment keeps it in a field, enables JavaScript on it and
	 * reloads it when the tab is reported not visible.
	 */
	public static int webViewId = 2131362074;
	public static int viewId2131362184 = 2131362184;
	public static int viewId2131361799 = 2131361799;
	public static int viewId2131362088 = 2131362088;
	public static int viewId2131362187 = 2131362187;
	public static int viewId2131361802 = 2131361802;
	public static int viewId2131362089 = 2131362089;
	public static int viewId2131362188 = 2131362188;
	public static int viewId2131361803 = 2131361803;
	public static int viewId2131362093 = 2131362093;
	public static int viewId2131362189 = 2131362189;
	public static int viewId2131361868 = 2131361868;
	public static int viewId2131362097 = 2131362097;
	public static int viewId2131362190 = 2131362190;
	public static int viewId2131361869 = 2131361869;
	public static int viewId2131362098 = 2131362098;
	public static int viewId2131362191 = 2131362191;
	public static int viewId2131361870 = 2131361870;
	public static int viewId2131362099 = 2131362099;
	public static int viewId2131362212 = 2131362212;
	public static int viewId2131361955 = 2131361955;
	public static int viewId2131362100 = 2131362100;
	public static int viewId2131362214 = 2131362214;
	public static int viewId2131361956 = 2131361956;
	public static int viewId2131362101 = 2131362101;
	/**
	 * Title text of the Instructions layout; it gets the activity's title typeface and the
	 * instructions label.
	 */
	public static int instructionsTitleId = 2131362237;
	/**
	 * Both fragments look this view up, and it gets a top-insets listener only when it is found,
	 * so a layout may leave it out.
	 */
	public static int optionalViewId = 2131361961;
	public static int viewId2131362102 = 2131362102;
	public static int viewId2131362238 = 2131362238;
	public static int viewId2131361975 = 2131361975;
	public static int viewId2131362103 = 2131362103;
	/**
	 * Title text of the More layout, styled with the same typeface as the Instructions title but
	 * given the More label.
	 */
	public static int titleTextId = 2131362239;
	/**
	 * Web view of the Instructions layout, which loads a bundled asset page chosen by screen size.
	 */
	public static int instructionsWebViewId = 2131361977;
	public static int viewId2131362104 = 2131362104;
	public static int viewId2131362240 = 2131362240;
	public static int viewId2131361978 = 2131361978;
	public static int viewId2131362105 = 2131362105;
	public static int viewId2131362241 = 2131362241;
	public static int viewId2131361979 = 2131361979;
	public static int viewId2131362106 = 2131362106;
	/**
	 * Rate/lock button used by both fragment layouts. When a purchase is stored, it shows only if
	 * the session conditions hold. With no purchase, it keeps the visibility and image the layout
	 * gives it.
	 */
	public static int lockButtonId = 2131362253;
	public static int viewId2131361980 = 2131361980;
	public static int viewId2131362136 = 2131362136;
	public static int viewId2131362256 = 2131362256;
	public static int viewId2131361981 = 2131361981;
	public static int viewId2131362138 = 2131362138;
	public static int viewId2131362257 = 2131362257;
	public static int viewId2131362012 = 2131362012;
	public static int viewId2131362139 = 2131362139;
	public static int viewId2131362258 = 2131362258;
	public static int viewId2131362013 = 2131362013;
	public static int viewId2131362140 = 2131362140;
	public static int viewId2131362014 = 2131362014;
	public static int viewId2131362142 = 2131362142;
	public static int viewId2131362015 = 2131362015;
	public static int viewId2131362144 = 2131362144;
	public static int viewId2131362016 = 2131362016;
	public static int viewId2131362145 = 2131362145;
	public static int viewId2131362017 = 2131362017;
	public static int viewId2131362146 = 2131362146;
	public static int viewId2131362018 = 2131362018;
	public static int viewId2131362147 = 2131362147;
	public static int viewId2131362019 = 2131362019;
	public static int viewId2131362148 = 2131362148;

	// Views of the settings, rate and share screens.
	public static int titleViewId = R.id.settings_title;
	public static int listViewId = R.id.settings_list;
	public static int menuContainerId = R.id.settings_menu_container;
	public static int closeButtonId = R.id.settings_close;
	/**
	 * footerButtonId points at the footer_restore view and footerCloseButtonId at footer_like, so
	 * match them to a layout by their R names, not by the field names.
	 */
	public static int footerButtonId = R.id.footer_restore;
	public static int footerCloseButtonId = R.id.footer_like;
	/**
	 * Parts of one list row, each taken from an R.id entry whose name starts with row_.
	 */
	public static int rowContainerId = R.id.row_container;
	public static int rowTitleId = R.id.row_title;
	public static int rowSubtitleId = R.id.row_subtitle;
	public static int rowLinkId = R.id.row_link;
	public static int rowValueId = R.id.row_value;
	public static int rowIconId = R.id.row_icon;
	public static int rowSwitchId = R.id.row_switch;
	/**
	 * Texts and buttons from R.id entries whose names start with rate_: three texts and four
	 * buttons.
	 */
	public static int rateEnjoyText = R.id.rate_enjoy;
	public static int rateSorryText = R.id.rate_sorry;
	public static int rateAppText = R.id.rate_app;
	public static int rateYesButton = R.id.rate_yes;
	public static int rateNoButton = R.id.rate_no;
	public static int rateSureButton = R.id.rate_sure;
	public static int rateLaterButton = R.id.rate_later;
	/**
	 * Buttons from R.id entries whose names start with share_: a cross and five share targets.
	 */
	public static int shareCrossButton = R.id.share_cross;
	public static int shareFacebookButton = R.id.share_facebook;
	public static int shareFacebookLikeButton = R.id.share_facebook_like;
	public static int shareTwitterButton = R.id.share_twitter;
	public static int shareWhatsappButton = R.id.share_whatsapp;
	public static int shareEmailButton = R.id.share_email;
}
