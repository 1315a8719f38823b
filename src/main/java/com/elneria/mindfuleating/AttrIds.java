package com.elneria.mindfuleating;

/**
 * Each field stores exactly the number spelled in its own name.
 */
public abstract class AttrIds {

	public static int attrId2130771994 = 2130771994;
	public static int attrId2130771995 = 2130771995;
	public static int attrId2130771998 = 2130771998;
	/**
	 * The transition animations of a closing screen: the one below fades in, this one slides away.
	 */
	public static int fadeInAnimation = R.anim.fade_in;
	public static int slideDownAnimation = R.anim.slide_down;
}
