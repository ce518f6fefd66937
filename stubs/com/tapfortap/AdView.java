/*
 * Stand-in for the Tap for Tap ad banner, which can't be had here. The layout inflates it; loadAds
 * fetches nothing and shows a plain grey banner area with a label.
 */
package com.tapfortap;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Only shows a fixed grey "Ad" label; the real SDK fetches ads.
	 */
	public void loadAds()
	{
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("Ad");
	}
}
