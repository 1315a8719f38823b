package com.elneria.mindfuleating;

/**
 * Each field stores exactly the number spelled in its own name.
 */
public abstract class StyleIds {

	public static int styleId2131886507 = 2131886507;
	public static int styleId2131886508 = 2131886508;
	/**
	 * Window animations of the settings dialog: the first show, then every later pass.
	 */
	public static int settingsOpenAnimation = R.style.SettingsOpenAnimation;
	public static int settingsAnimation = R.style.SettingsAnimation;
}
