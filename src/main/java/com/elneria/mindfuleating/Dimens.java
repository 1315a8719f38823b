/*
 * Holds dimension resource ids as public static ints: eight raw literal values named by their own
 * number, then menuOffset from the generated R.dimen table.
 */
package com.elneria.mindfuleating;

public abstract class Dimens {

	public static int dimenId2131165186 = 2131165186;
	public static int dimenId2131165269 = 2131165269;
	public static int dimenId2131165270 = 2131165270;
	public static int dimenId2131165271 = 2131165271;
	public static int dimenId2131165392 = 2131165392;
	public static int dimenId2131165393 = 2131165393;
	public static int dimenId2131165394 = 2131165394;
	public static int dimenId2131165395 = 2131165395;
	public static int menuOffset = R.dimen.menu_offset;
}
