/*
 * Hands WeChat SDK answers to the game. handleCreate builds the API with the app id from resources
 * and passes it the starting intent, and handleNewIntent passes later intents. Each decoded
 * response goes to one static listener shared by every handler instance. handleCreate must run
 * first, because handleNewIntent has no API before then.
 */
package com.ralbeFen.WeChat;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Works for WXEntryActivity: lets WeChat's SDK decode the intent that WeChat started it with, and
 * hands each answer on to the listener that the game set.
 */
public class WeChatActivityHandler implements IWXAPIEventHandler
{
	private static IWXAPIEventHandler mListener = null;

	private IWXAPI api = null;

	public static void setListener(IWXAPIEventHandler listener)
	{
		mListener = listener;
	}

	public void handleCreate(Activity activity)
	{
		// The wechat_app_id string resource must exist; getIdentifier gives 0 when it is missing,
		// and getString(0) then throws.
		int id_appid = activity.getResources().getIdentifier("wechat_app_id", "string", activity.getPackageName());
		api = WXAPIFactory.createWXAPI(activity, activity.getString(id_appid));
		handleNewIntent(activity.getIntent());
	}

	public void handleNewIntent(Intent intent)
	{
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req)
	{
	}

	@Override
	public void onResp(BaseResp resp)
	{
		if (mListener != null)
		{
			mListener.onResp(resp);
		}
	}
}
