/*
 * Connects the Baidu mobile ad SDK to the ADAgent contract for splash, interstitial and banner
 * ads. Each load call prepares or requests an ad, and the SDK listener callbacks then move the
 * ADParam status through load success or failure, opened and closed, reporting open outcomes
 * through openADResult. Per-key maps keep the newest ADParam and ad object, and open and close
 * calls overwrite the stored ADParam so that later callbacks test the caller's current status.
 * init must run first because every load uses mContext, which is cast to Activity, and each open
 * fails unless the matching load ran for that key.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.norneVio.ADAgent;
import com.norneVio.ADManager;
import com.norneVio.ADParam;

import java.util.HashMap;

import org.json.JSONObject;

public class ADAgentBaidu extends ADAgent 
{	
	
	private static final String TAG = "AD-Baidu";
	private static final String AgentName = "baidu";
	
	private RelativeLayout mSplashAdContainer = null;	//开屏广告
	private SplashAdListener mSplashAdListener = null;	//开屏广告
	
	/**
	 * One full-screen layer shared by every banner, created on the first loadBanner and kept
	 * afterwards; each banner sits bottom-centred inside it.
	 */
	private RelativeLayout mBannerAdContainer  = null;
	
	/**
	 * These maps are keyed by ADParam.getADKey(); loading again under the same key replaces both
	 * entries.
	 */
	private HashMap<Integer, ADParam> mInterstitialADParamMap = new HashMap<Integer, ADParam>();
	private HashMap<Integer, InterstitialAd> mInterstitialAdMap = new HashMap<Integer, InterstitialAd>();
	private HashMap<Integer, ADParam> mBannerADParamMap = new HashMap<Integer, ADParam>();
	private HashMap<Integer, AdView> mBannerAdMap = new HashMap<Integer, AdView>();
	
	@Override
	public String getAgentName() 
	{
		return AgentName;
	}
	@Override
	public boolean init(Context context) 
	{
		// Later code casts this to Activity, so init must be given an Activity.
		mContext = context;

		BaiduManager.init(context);
		
		initFinish();
  
		return true;
	}
	@Override
	public void loadSplash(final ADParam adParam) 
	{	
		// Built once and reused, so repeated loads do not stack extra layers on the content view.
		if( mSplashAdContainer == null )
		{
			mSplashAdContainer = new RelativeLayout( mContext  );
			((Activity)mContext).addContentView( mSplashAdContainer ,
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) );
		}
		
		String appid = adParam.get("appid");
		
		setADStatus(adParam, ADItemStaus_LoadUnknow);
		
		//设置开屏广告的AppSid
		SplashAd.setAppSid(mContext, appid);
		
		// Both ways a splash can end, dismiss and fail, call requestRemoveLogoWait to balance this
		// call, but onAdPresent does not.
		ADManager.getInstance().requestAddLogoWait(this);
		
		
		// Only the listener is built here; nothing is requested until openSplash hands it to a new
		// SplashAd, so the status stays LoadUnknow until the SDK reports.
		mSplashAdListener = new SplashAdListener() 
		{
			
			@Override
			public void onAdDismissed() 
			{
				Log.i(TAG, "SplashAd onAdDismissed");
				
				if( mSplashAdContainer != null )
				{
					mSplashAdContainer.removeAllViews();
				}
				
				ADManager.getInstance().requestRemoveLogoWait(ADAgentBaidu.this);
				
				setADStatus(adParam, ADItemStaus_Closed);
			}
			
			@Override
			public void onAdFailed(String reason) 
			{
				Log.i(TAG, "SplashAd onAdFailed  reason = " + reason);
	
				if( mSplashAdContainer != null )
				{
					mSplashAdContainer.removeAllViews();
				}
				
				ADManager.getInstance().requestRemoveLogoWait(ADAgentBaidu.this);
				
				setADStatus(adParam, ADItemStaus_LoadFail);
			}
			
			@Override
			public void onAdPresent() 
			{
				Log.i(TAG, "SplashAd onAdPresent");
				
				// Splash success is reported only here; openSplash reports a result only when it
				// fails.
				setADStatus(adParam, ADItemStaus_LoadSuccess);
				
				openADResult(adParam, ADOpenResult_Success);
			}
			
			@Override
			public void onAdClick() 
			{
				Log.i(TAG, "SplashAd onAdClick");
				
			}

		};
		
	}

	@Override
	public void openSplash(ADParam adParam) 
	{

		// A missing listener means loadSplash never ran, so there is nothing to show.
		if( mSplashAdContainer == null || mSplashAdListener == null )
		{
			openADResult(adParam, ADOpenResult_Fail);
			
			return;
		}
		
		String code = adParam.get("code");
		
		// Constructing the SplashAd starts the request into the shared container, and the result
		// comes back only through mSplashAdListener.
		new SplashAd(mContext,  mSplashAdContainer, mSplashAdListener, code,  true );
		
	}
	
	@Override
	public void loadIntersitial(final ADParam adParam) 
	{
		// Kept final so the listener can use it to look the param up in the map.
		final int ADKey = adParam.getADKey();
		
    	String appid = adParam.get("appid"); 
    	String code = adParam.get("code"); 
    	
		// The app sid is set through AdView's static setter before the interstitial is created.
		AdView.setAppSid(mContext, appid);

		InterstitialAd mInterstitialAd = new InterstitialAd(mContext, code);
		
		mInterstitialAd.setListener(new InterstitialAdListener() 
		{
			
			@Override
			public void onAdPresent() 
			{
				Log.i(TAG, "InterstitialAd onAdPresent");
				
				// The map is read, not the captured param, so the status tested belongs to the
				// latest openIntersitial call.
				ADParam adParam = mInterstitialADParamMap.get(ADKey);
		 		// Only an ad being opened reports Opened and success, so a duplicate present callback
		 		// cannot report twice.
		 		if( adParam != null && adParam.getStatus() == ADItemStaus_Opening  )
		 		{
			  		setADStatus(adParam, ADItemStaus_Opened);
			  		openADResult(adParam, ADOpenResult_Success);
		 		}
			}
			
			@Override
			public void onAdFailed(String reason) 
			{
				Log.i("InterstitialAd", "InterstitialAd onAdFailed   reason = " + reason);
				
				ADParam adParam = mInterstitialADParamMap.get(ADKey);
				
				// A failure counts only while the status is Loading; this method never sets
				// Loading itself, so the check expects the caller to have set it.
				if( adParam != null && adParam.getStatus() == ADItemStaus_Loading )
				{
	    			setADStatus(adParam, ADItemStaus_LoadFail);
				}

			}
			
			@Override
			public void onAdDismissed() 
			{
				Log.i(TAG, "InterstitialAd onAdDismissed");
				
				// Focus goes back to the game before the status becomes Closed.
				resetGameFocus();
				
				ADParam adParam = mInterstitialADParamMap.get(ADKey);
				
				if( adParam != null )
				{
					setADStatus(adParam, ADItemStaus_Closed);
				} 
				
			}
			
			@Override
			public void onAdClick(InterstitialAd mInterstitialAd) 
			{
				Log.i("InterstitialAd", "onAdClick");
			}
			
			@Override
			public void onAdReady() 
			{
				Log.i(TAG, "InterstitialAd onAdReady");
				
				ADParam adParam = mInterstitialADParamMap.get(ADKey);
		 		if( adParam != null && adParam.getStatus() == ADItemStaus_Loading  )
		 		{
		  			setADStatus(adParam, ADItemStaus_LoadSuccess);
		 		}
			}
		});
		
		
  		// Both entries are stored before loadAd so any callback the load produces can find the
  		// param for this key.
  		mInterstitialADParamMap.put(ADKey,adParam);
  		mInterstitialAdMap.put(ADKey, mInterstitialAd);
		
		mInterstitialAd.loadAd();
	}
	@Override
	public void openIntersitial(ADParam adParam) 
	{
		int ADKey = adParam.getADKey();
  		
  		// Re-storing the param lets onAdPresent see this call's Opening status.
  		mInterstitialADParamMap.put(ADKey,adParam);
  		
  		InterstitialAd mInterstitialAd =mInterstitialAdMap.get(ADKey);
  		
  		if( mInterstitialAd != null )
  		{
  			// Success is reported later by onAdPresent, not by this call.
  			mInterstitialAd.showAd( (Activity)mContext );
  		}
  		else
  		{
  			// No ad was loaded under this key.
  			openADResult(adParam, ADOpenResult_Fail);
  		}
	}
	@Override
	public void closeIntersitial(ADParam adParam) 
	{
		
	}
	@Override
	public void loadBanner(final ADParam adParam) 
	{
		
		if( mBannerAdContainer == null )
		{
			mBannerAdContainer = new RelativeLayout( mContext  );
			((Activity)mContext).addContentView( mBannerAdContainer ,
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) );
		}
		
		setADStatus(adParam, ADItemStaus_LoadUnknow);
		
		final int ADKey = adParam.getADKey();
		
    	String appid = adParam.get("appid"); 
    	String code = adParam.get("code"); 
    	
    	Log.d("test","loadBanner begin!"+"adParam.AppId="+appid+",Code="+code); 
    	
		AdView.setAppSid(mContext, appid);
		
		AdSettings.setKey(new String[] {"baidu", "中国"});
		
		// The view is created but not attached; openBanner adds it to the container.
		AdView mBannerAdview = new AdView( mContext,  code );
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		mBannerAdview.setLayoutParams(params);
		
		mBannerAdview.setListener(new AdViewListener() 
        {
            
            @Override
            public void onAdSwitch() 
            {
                Log.w(TAG, "BannerAd onAdSwitch");
                
            }
            
            @Override
			public void onAdShow(JSONObject info) 
            {
                Log.w(TAG, "BannerAd onAdShow " + info.toString());
                
                resetGameFocus();
                
                ADParam adParam = mBannerADParamMap.get(ADKey);
                
                // Worked trace: loadBanner sets LoadUnknow, openBanner stores an Opening param and
                // attaches the view, onAdReady turns Opening into LoadSuccess, and this callback
                // then turns LoadSuccess into Opened and reports success.
                if( adParam != null && adParam.getStatus() == ADItemStaus_LoadSuccess  )
                {
        			setADStatus(adParam, ADItemStaus_Opened);
        			openADResult(adParam, ADOpenResult_Success);
                }
                
            }
            
            @Override
            public void onAdReady(AdView mBannerAdview) 
            {
                Log.w(TAG, "BannerAd onAdReady " + mBannerAdview);
                
                ADParam adParam = mBannerADParamMap.get(ADKey);
                
                // Readiness is accepted both before an open (LoadUnknow) and after the view was
                // attached (Opening).
                if( adParam != null && (adParam.getStatus() == ADItemStaus_LoadUnknow || adParam.getStatus() == ADItemStaus_Opening) )
                {
					setADStatus(adParam,ADItemStaus_LoadSuccess);
                }
            }
            
            @Override
            public void onAdFailed(String reason) 
            {
				Log.w(TAG, "BannerAd onAdFailed " + reason);

                ADParam adParam = mBannerADParamMap.get(ADKey);
                
                // Failure is recorded only from the same two states that onAdReady accepts, so a
                // banner already opened or closed keeps its status.
                if( adParam != null && (adParam.getStatus() == ADItemStaus_LoadUnknow || adParam.getStatus() == ADItemStaus_Opening) )
                {
                    setADStatus(adParam,ADItemStaus_LoadFail);
                }
            }
            
            @Override
			public void onAdClick(JSONObject info) 
            {
                Log.w(TAG, "BannerAd onAdClick " + info.toString());
                
                resetGameFocus();
                
            }
            
            @Override
			public void onAdClose(JSONObject info) 
            {

            }

			public void onVideoStart() 
			{
				Log.w(TAG, "BannerAd onVideoStart");
				
				resetGameFocus();
			}

			public void onVideoFinish() 
			{
				Log.w(TAG, "BannerAd onVideoFinish");
				
				resetGameFocus();
				
			}

        });
		
		// A banner loaded earlier for this key is detached, as closeBanner can reach only the new one.
		AdView oldBannerAdview = mBannerAdMap.get(ADKey);
		// The old view may never have been attached, so only a view with a parent is removed.
		if( oldBannerAdview != null && oldBannerAdview.getParent() != null )
		{
    		((ViewGroup)oldBannerAdview.getParent()).removeView( oldBannerAdview );
		}
		
		// Replacing the entries here means later open and close calls reach only the new view.
		mBannerADParamMap.put(ADKey, adParam);
		mBannerAdMap.put(ADKey, mBannerAdview);
		
		Log.d("test","loadBanner end!"); 
	}
	
    
    
	@Override
	public void openBanner(ADParam adParam) 
	{
		
		int ADKey = adParam.getADKey();
		
		Log.d("test","openBanner,ADKey="+ADKey); 
		
		mBannerADParamMap.put(ADKey, adParam);
		
		AdView mBannerAdview = mBannerAdMap.get(ADKey);
		// Either loadBanner never ran or nothing was stored for this key.
		if( mBannerAdContainer == null || mBannerAdview == null )
		{	
			Log.d("test","openBanner,ADOpenResult_Fail"); 
			openADResult(adParam, ADOpenResult_Fail);
			
		}
		else
		{
			Log.d("test","find mBannerAdview"); 

			// The view is attached only when the caller set Opening; any other status does nothing
			// and reports no result.
			if( adParam.getStatus() == ADItemStaus_Opening )
			{
				Log.d("test","adParam.getStatus() == ADItemStaus_Opening"); 
				
				// An Android view can have only one parent, so addView below would throw if the
				// old parent were kept.
				if( mBannerAdview.getParent() != null )
				{
	        		((ViewGroup)mBannerAdview.getParent()).removeView( mBannerAdview );
				}
				
				mBannerAdContainer.addView( mBannerAdview );
			}
		}
		
		Log.d("test","openBanner end"); 
		
	}
	@Override
	public void closeBanner(ADParam adParam) 
	{
		int ADKey = adParam.getADKey();
		
		mBannerADParamMap.put(ADKey, adParam);
		
		AdView mBannerAdview = mBannerAdMap.get(ADKey);
		
		// Closing happens only for a Closing status; the view is detached but stays in the map, so
		// openBanner can attach it again without a new load.
		if( mBannerAdContainer != null && mBannerAdview != null && adParam.getStatus() == ADItemStaus_Closing  )
		{
			setADStatus(adParam, ADItemStaus_Closed);
			
			if( mBannerAdview.getParent() != null )
			{
        		((ViewGroup)mBannerAdview.getParent()).removeView( mBannerAdview );
			}
			
		}		
	}
	/**
	 * Video and offer wall calls have empty bodies, so they change no status and report no result.
	 */
	@Override
	public void loadVideo(ADParam adParam) 
	{
		
	}
	@Override
	public void openVideo(ADParam adParam) 
	{
		
	}

	@Override
	public void closeVideo(ADParam adParam) 
	{
		
	}
	@Override
	public void loadOfferWall(ADParam adParam) 
	{
		
	}
	@Override
	public void openOfferWall(ADParam adParam) 
	{
		
	}
	/**
	 * Lifecycle calls do nothing here; the SDK ad views are neither paused nor released.
	 */
	@Override
	public void onResume( Context context)
	{

	}

	@Override
	public void onPause( Context context) 
	{
		
	}

	@Override
	public void onDestroy( Context context) 
	{

	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	}
	
}
