/*
 * Holds a single literal id as a public static int named by its own value.
 */
package com.elneria.mindfuleating;

public abstract class MiscIds {

	public static int miscId2130968846 = 2130968846;
}
