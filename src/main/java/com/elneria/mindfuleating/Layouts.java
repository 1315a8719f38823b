/*
 * Holds layout resource ids as public static ints: literal values, most named by their own number,
 * then six taken from the generated R.layout table.
 */
package com.elneria.mindfuleating;

public abstract class Layouts {

	public static int layoutId2131558443 = 2131558443;
	public static int layoutId2131558444 = 2131558444;
	public static int layoutId2131558445 = 2131558445;
	public static int layoutId2131558446 = 2131558446;
	public static int layoutId2131558448 = 2131558448;
	public static int layoutId2131558449 = 2131558449;
	/**
	 * Inflated by InstructionsFragment.onCreateView without attaching it to the container.
	 */
	public static int instructionsLayoutId = 2131558450;
	public static int layoutId2131558451 = 2131558451;
	public static int layoutId2131558452 = 2131558452;
	/**
	 * Inflated the same way by MoreFragment.onCreateView.
	 */
	public static int moreLayoutId = 2131558453;
	public static int layoutId2131558455 = 2131558455;
	public static int layoutId2131558456 = 2131558456;
	public static int layoutId2131558457 = 2131558457;
	public static int layoutId2131558458 = 2131558458;
	public static int layoutId2131558459 = 2131558459;
	public static int layoutId2131558460 = 2131558460;
	public static int layoutId2131558461 = 2131558461;
	public static int layoutId2131558462 = 2131558462;
	public static int layoutId2131558463 = 2131558463;
	public static int settingsFragment = R.layout.fragment_settings;
	public static int settingsFooter = R.layout.settings_footer;
	public static int settingsMenu = R.layout.settings_menu;
	public static int settingsRow = R.layout.settings_row;
	public static int rateDialog = R.layout.rate_dialog;
	public static int shareDialog = R.layout.share_dialog;
}
