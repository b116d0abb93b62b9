/*
 * Declares what every ad network agent must do and how it reports back. ADManager calls the load,
 * open and close methods with an ADParam. The agent answers through initFinish, setADStatus and
 * openADResult, which all go to ADManager's shared instance. ADItemStaus_ values are the statuses
 * an ADParam moves through, and ADOpenResult_ values are what the game's listener receives. The
 * native-ad methods have empty bodies by default, so an agent that does not override them ignores
 * those requests, though ADManager still sets the param's status.
 */
package com.norneVio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Base of the ad network agents that ADManager makes. Each agent loads, opens and closes the ads of
 * one network; the native-ad methods do nothing unless the network has native ads.
 */
public abstract class ADAgent
{
	/**
	 * Statuses are plain ints stored in the ADParam. ADManager itself sets Loading, Opening or
	 * Closing before it calls the agent.
	 */
	public static final int ADItemStaus_LoadUnknow = 0;
	public static final int ADItemStaus_Loading = 1;
	public static final int ADItemStaus_LoadSuccess = 2;
	public static final int ADItemStaus_LoadFail = 3;
	public static final int ADItemStaus_Opening = 4;
	public static final int ADItemStaus_Opened = 5;
	public static final int ADItemStaus_Closing = 6;
	public static final int ADItemStaus_Closed = 7;

	public static final int ADOpenResult_Success = 100;
	public static final int ADOpenResult_Fail = 101;

	/**
	 * Read by resetGameFocus, which casts it to Activity. Nothing in this class assigns it, so an
	 * agent must set it before that call.
	 */
	protected Context mContext;

	public abstract String getAgentName();
	public abstract boolean init(Context context);

	public abstract void loadSplash(ADParam adParam);
	public abstract void openSplash(ADParam adParam);

	public abstract void loadIntersitial(ADParam adParam);
	public abstract void openIntersitial(ADParam adParam);
	public abstract void closeIntersitial(ADParam adParam);

	public abstract void loadBanner(ADParam adParam);
	public abstract void openBanner(ADParam adParam);
	public abstract void closeBanner(ADParam adParam);

	public abstract void loadVideo(ADParam adParam);
	public abstract void openVideo(ADParam adParam);
	public abstract void closeVideo(ADParam adParam);

	public abstract void loadOfferWall(ADParam adParam);
	public abstract void openOfferWall(ADParam adParam);

	public void loadNativeBanner(ADParam adParam) {}
	public void openNativeBanner(ADParam adParam) {}
	public void closeNativeBanner(ADParam adParam) {}

	public void loadNativeIntersitial(ADParam adParam) {}
	public void openNativeIntersitial(ADParam adParam) {}
	public void closeNativeIntersitial(ADParam adParam) {}

	public abstract void onResume(Context context);
	public abstract void onPause(Context context);
	public abstract void onDestroy(Context context);
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	/** Tells ADManager that this agent is ready for the game's calls. */
	protected void initFinish()
	{
		// Until an agent calls this, ADManager has no map entry for its name. Every load, open or
		// close aimed at that name then returns without even setting the status.
		ADManager.getInstance().onInitFinish(this);
	}

	protected void setADStatus(ADParam adParam, int status)
	{
		adParam.setStatus(status);
	}

	/** Hands an open result (ADOpenResult_Success or ADOpenResult_Fail) to the game. */
	protected void openADResult(ADParam adParam, int result)
	{
		// Only the game's listener, when one is set, sees the result; ADManager keeps no copy of
		// it.
		ADManager.getInstance().onOpenResult(adParam, result);
	}

	/** Gives input focus back to the game's content view once an ad has taken it. */
	protected void resetGameFocus()
	{
		// Throws ClassCastException when mContext is not an Activity. The null check covers a
		// content view that is not found.
		View content = ((Activity) mContext).findViewById(android.R.id.content);
		if (content != null)
		{
			content.requestFocus();
		}
	}
}
