/*
 * Holds drawable resource ids as public static ints that other code reads by field name. Most are
 * raw literals named after their own value. notificationIcon and lockIcon are literals too, but
 * they carry real names because other code reads them. The last six come from the generated
 * R.drawable table. None of the fields is final, so a reader gets whatever value was assigned
 * last.
 */
package com.elneria.mindfuleating;

public abstract class Drawables {

	public static int drawableId2131231021 = 2131231021;
	public static int drawableId2131231028 = 2131231028;
	public static int drawableId2131231029 = 2131231029;
	public static int drawableId2131231030 = 2131231030;
	public static int drawableId2131231031 = 2131231031;
	public static int drawableId2131231032 = 2131231032;
	public static int drawableId2131231033 = 2131231033;
	public static int drawableId2131231034 = 2131231034;
	public static int drawableId2131231035 = 2131231035;
	public static int drawableId2131231037 = 2131231037;
	public static int drawableId2131231039 = 2131231039;
	public static int drawableId2131231049 = 2131231049;
	public static int drawableId2131230799 = 2131230799;
	public static int drawableId2131230801 = 2131230801;
	public static int drawableId2131230802 = 2131230802;
	public static int drawableId2131230814 = 2131230814;
	public static int drawableId2131230815 = 2131230815;
	public static int drawableId2131230820 = 2131230820;
	public static int drawableId2131230840 = 2131230840;
	public static int drawableId2131230935 = 2131230935;
	public static int drawableId2131230936 = 2131230936;
	/**
	 * Small icon of the playback notification that PlaybackNotification builds.
	 */
	public static int notificationIcon = 2131230937;
	public static int drawableId2131230943 = 2131230943;
	public static int drawableId2131230982 = 2131230982;
	public static int drawableId2131230983 = 2131230983;
	public static int drawableId2131230986 = 2131230986;
	public static int drawableId2131230995 = 2131230995;
	public static int drawableId2131230998 = 2131230998;
	public static int drawableId2131231005 = 2131231005;
	public static int drawableId2131231007 = 2131231007;
	public static int drawableId2131231010 = 2131231010;
	public static int drawableId2131231012 = 2131231012;
	public static int drawableId2131231013 = 2131231013;
	public static int drawableId2131231014 = 2131231014;
	public static int drawableId2131231017 = 2131231017;
	public static int drawableId2131231018 = 2131231018;
	public static int drawableId2131231020 = 2131231020;
	/**
	 * Image that the Instructions and More fragments set on their lock button, once a purchase is
	 * stored and the session count has reached the stored threshold.
	 */
	public static int lockIcon = 2131230965;
	public static int restoreButtonBackground = R.drawable.restore_button;
	public static int menuShadow = R.drawable.menu_shadow;
	public static int closeIcon = R.drawable.close;
	public static int backIcon = R.drawable.back;
	/**
	 * The notification's action icons: pause while playing, play otherwise.
	 */
	public static int pauseIcon = R.drawable.pause;
	public static int playIcon = R.drawable.play;
}
