/*
 * Holds color resource ids as public static ints: four raw literals, then three taken from the
 * generated R.color table.
 */
package com.elneria.mindfuleating;

public abstract class Colors {

	public static int colorId2131099652 = 2131099652;
	public static int colorId2131099662 = 2131099662;
	public static int colorId2131099665 = 2131099665;
	public static int colorId2131099667 = 2131099667;
	public static int restoreButtonText = R.color.restore_button_text;
	public static int statusBar = R.color.status_bar;
	public static int settingsStatusBar = R.color.settings_status_bar;
}
