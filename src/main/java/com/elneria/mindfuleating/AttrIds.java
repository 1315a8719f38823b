package com.elneria.mindfuleating;

/**
 * Each field stores exactly the number spelled in its own name.
 */
public abstract class AttrIds {

	public static int attrId2130771994 = 2130771994;
	public static int attrId2130771995 = 2130771995;
	public static int attrId2130771998 = 2130771998;
}
