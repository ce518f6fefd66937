/*
 * Stand-in for the Tap for Tap ad service's SDK, which can't be had here. There is no server to
 * give the app id to or to check in with, so both calls do nothing.
 */
package com.tapfortap;

import android.content.Context;

public class TapForTap
{
	public static void setDefaultAppId(String id)
	{
	}

	/**
	 * Empty, unlike the SDK's check-in with its server.
	 */
	public static void checkIn(Context context)
	{
	}
}
