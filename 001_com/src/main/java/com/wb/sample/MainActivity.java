/*
 * Launcher activity that, on creation, makes the ad agents through ADManager, with itself as their
 * context.
 */
package com.wb.sample;

import android.app.Activity;
import android.os.Bundle;

import com.norneVio.ADManager;

/** The app's start: the launcher activity, which readies the ad layer for the game. */
public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ADManager.getInstance().init(this);
	}
}
