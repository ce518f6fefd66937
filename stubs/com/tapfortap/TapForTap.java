/*
 * Stand-in for the Tap for Tap ad service's SDK, which can't be had here. It keeps the app id it is
 * given; checking in reaches no server, so it does nothing.
 */
package com.tapfortap;

import android.content.Context;

public class TapForTap
{
	static String appId;

	public static void setDefaultAppId(String id)
	{
		appId = id;
	}

	public static void checkIn(Context context)
	{
	}
}
