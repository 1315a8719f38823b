package com.elneria.mindfuleating;

/**
 * Each field stores exactly the number spelled in its own name.
 */
public abstract class StyleIds {

	public static int styleId2131886507 = 2131886507;
	public static int styleId2131886508 = 2131886508;
}
