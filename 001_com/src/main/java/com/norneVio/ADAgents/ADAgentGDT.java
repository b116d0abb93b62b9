/*
 * Adapts one ad SDK's interstitial, banner and native ads to the ADAgent load/open/close contract,
 * keyed by each ADParam's ADKey. For each ad kind, two HashMaps hold, per key, the latest ADParam
 * and the ad or view object. Loaders create the object and store both entries, and openers and
 * closers look the object up by key. SDK listener callbacks capture only the key and read the
 * param from the map when they fire, then move its status with setADStatus and report opens with
 * openADResult. A load must precede an open for the same key, and the stored context must be an
 * Activity.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norneVio.ADAgent;
import com.norneVio.ADParam;
import com.norneVio.nativeAD.NativeBannerView;
import com.norneVio.nativeAD.NativeDialogView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.HashMap;
import java.util.List;

public class ADAgentGDT extends ADAgent {
    /**
     * Value returned by getAgentName, naming this agent to the base class's callers.
     */
    private final static String AgentName = "gdt";
    /**
     * Log tag shared by every Log.i call in this agent.
     */
    private final static String TAG="AD-GDT";


    @Override
    public String getAgentName(){
        return AgentName;
    }

    /**
     * Stores the context for the loaders and signals readiness at once through initFinish. No SDK
     * call is made here, so it always returns true. The loaders cast mContext to Activity, so the
     * context passed in must be one.
     */
    public boolean init(Context context){
        mContext = context;
        initFinish();
        return true;
    }



    //开屏
    public void loadSplash(ADParam adParam){}
    public void openSplash(ADParam adParam){}


    //插屏
    private HashMap<Integer,ADParam> mInterstitialADParamMap = new HashMap<Integer, ADParam>();
    /**
     * Per ADKey, the InterstitialAD built by the last loadIntersitial. openIntersitial shows this
     * entry, and a missing entry makes the open fail at once.
     */
    private HashMap<Integer,InterstitialAD> mInterstitialAdMap = new HashMap<Integer,InterstitialAD>();
    /**
     * Each call builds a new InterstitialAD and replaces any earlier one stored under the same
     * key.
     */
    public void loadIntersitial(final ADParam adParam) {
        // Only the key is captured by the listener, so each callback updates whichever ADParam was
        // stored last for this key, not necessarily the one passed here.
        final int  ADKey = adParam.getADKey();
        String appid = adParam.get("appid");
        String code = adParam.get("code");
        // The cast needs an Activity context. The "appid" and "code" entries of the param are
        // passed straight to the SDK constructor.
        InterstitialAD mInterstitialAd = new InterstitialAD((Activity)mContext,appid,code);
        mInterstitialAd.setADListener(new InterstitialADListener() {
            @Override
            public void onADReceive() {
                ADParam param = mInterstitialADParamMap.get(ADKey);
                // Only a param that is still Loading moves to LoadSuccess, so a late receive
                // cannot overwrite a status that has already moved on, such as Opening or Opened.
                if (param != null && param.getStatus() == ADAgent.ADItemStaus_Loading){
                    ADAgentGDT.this.setADStatus(param,ADItemStaus_LoadSuccess);
                }
            }

            @Override
            public void onNoAD(int errorCode) {
                Log.i(TAG,"LoadInterstitialAd Fail:" + errorCode);
                ADParam param = mInterstitialADParamMap.get(ADKey);
                // Same guard as onADReceive: a no-fill while the param is in any other status is
                // only logged.
                if (param != null  && param.getStatus() == ADAgent.ADItemStaus_Loading){
                    ADAgentGDT.this.setADStatus(param,ADAgent.ADItemStaus_LoadFail);
                }
            }

            @Override
            public void onADOpened() {
                Log.i(TAG,"ON InterstitialAD Opened");
                ADParam param = mInterstitialADParamMap.get(ADKey);
                // Open success is reported here, not in openIntersitial. Example: key 5 is loaded
                // and received, so it is LoadSuccess. An open then arrives with status Opening and
                // calls show, and only this callback turns it to Opened and reports
                // ADOpenResult_Success.
                if (param != null && param.getStatus() == ADAgent.ADItemStaus_Opening){
                    ADAgentGDT.this.setADStatus(param, ADItemStaus_Opened);
                    ADAgentGDT.this.openADResult(param, ADOpenResult_Success);
                }
            }

            @Override
            public void onADExposure() {
                Log.i(TAG,"ON InterstitialAD Exposure");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG,"ON InterstitialAD Clicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG,"ON InterstitialAD LeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG,"ON InterstitialAD Closed");
                ADParam param = mInterstitialADParamMap.get(ADKey);
                // Unlike the other status-changing interstitial callbacks, this one sets Closed
                // whatever the current status is.
                if (param != null){
                    ADAgentGDT.this.setADStatus(param,ADItemStaus_Closed);
                }
            }
        });
        // The maps are filled after loadAD. Callbacks look the param up when they run and ignore
        // the event if no param is stored for the key.
        mInterstitialAd.loadAD();
        mInterstitialADParamMap.put(ADKey, adParam);
        mInterstitialAdMap.put(ADKey, mInterstitialAd);
    }
    public void openIntersitial(ADParam adParam) {
        int ADKey = adParam.getADKey();
        // Storing the param again makes the caller's current object the one the listener updates
        // in onADOpened and onADClosed.
        mInterstitialADParamMap.put(ADKey,adParam);
        InterstitialAD mInterstitialAd = mInterstitialAdMap.get(ADKey);
        // With no ad stored for the key, failure is reported at once; otherwise the result waits
        // for onADOpened.
        if (mInterstitialAd != null){
            mInterstitialAd.show();
        }else{
            openADResult(adParam,ADOpenResult_Fail);
        }
    }
    public void closeIntersitial(ADParam adParam) {}


    //Banner
    private RelativeLayout mBannerAdContainer = null;
    private HashMap<Integer,ADParam> mBannerADParamMap = new HashMap<Integer, ADParam>();
    private HashMap<Integer,BannerView> mBannerAdMap = new HashMap<Integer,BannerView>();
    public void loadBanner(ADParam adParam) {
        // The banner container is made once, on the first banner load, and added over the
        // activity's content filling the screen. Every banner view is later added to this one
        // container.
        if(mBannerAdContainer == null) {
            mBannerAdContainer = new RelativeLayout(mContext);
            ((Activity)mContext).addContentView(mBannerAdContainer,
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        final int ADKey = adParam.getADKey();
        String appid = adParam.get("appid");
        String code = adParam.get("code");
        // ADSize.BANNER sets the SDK banner size, and the rules below place the view at the bottom
        // centre of the container.
        final BannerView mBannerAdview = new BannerView((Activity)mContext, ADSize.BANNER, appid, code);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBannerAdview.setLayoutParams(layout);
        mBannerAdview.setADListener(new BannerADListener() {
            @Override
            public void onADReceiv() {
                Log.i(TAG, "ONBannerReceive");
                ADParam param = mBannerADParamMap.get(ADKey);
                // As with interstitials, only a Loading param becomes LoadSuccess or LoadFail.
                // Other banner events are logged or ignored and change no status.
                if (param != null && param.getStatus() == ADAgent.ADItemStaus_Loading) {
                    ADAgentGDT.this.setADStatus(param,ADItemStaus_LoadSuccess);
                }
            }

            @Override
            public void onNoAD(int errorCode) {
                Log.i(TAG, "BannerNoAD，eCode=" + errorCode);
                ADParam param = mBannerADParamMap.get(ADKey);
                if (param != null&& param.getStatus() == ADAgent.ADItemStaus_Loading){
                    ADAgentGDT.this.setADStatus(param,ADItemStaus_LoadFail);
                }
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "onADExposure");
               //广告展示
            }

            @Override
            public void onADClicked() {
               //广告点击
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        mBannerAdview.loadAD();
        // A banner loaded earlier for this key is detached, as closeBanner can reach only the new one.
        BannerView oldBannerAdview = mBannerAdMap.get(ADKey);
        if (oldBannerAdview != null && oldBannerAdview.getParent() != null) {
            ((ViewGroup) oldBannerAdview.getParent()).removeView(oldBannerAdview);
        }
        // The new view replaces the old one in the map, so openBanner and closeBanner for this key
        // act only on the latest load.
        mBannerADParamMap.put(ADKey, adParam);
        mBannerAdMap.put(ADKey, mBannerAdview);
    }
    public void openBanner(ADParam adParam){
        final int ADKey = adParam.getADKey();
        // No SDK callback reports a banner open, so status and result are both set in this method.
        mBannerADParamMap.put(ADKey,adParam);
        BannerView mBannerAdview = mBannerAdMap.get(ADKey);
        // A missing container or view means no banner load ran for this key, and the open fails at
        // once.
        if (mBannerAdContainer != null && mBannerAdview != null){
            // An open whose param is not Opening does nothing and reports no result.
            if (adParam.getStatus() == ADItemStaus_Opening ){
                // Android's addView throws IllegalStateException for a child that already has a
                // parent, so the view is detached first. This also lets a repeated open re-add the
                // same view.
                if (mBannerAdview.getParent() != null) {
                    ((ViewGroup) mBannerAdview.getParent()).removeView(mBannerAdview);
                }
                // Status and result are set before the view is added to the container.
                setADStatus(adParam,ADItemStaus_Opened);
                openADResult(adParam,ADOpenResult_Success);
                mBannerAdContainer.addView(mBannerAdview);
            }
        }else{
            openADResult(adParam,ADOpenResult_Fail);
        }
    }
    public void closeBanner(ADParam adParam){
        final int ADKey = adParam.getADKey();
        mBannerADParamMap.put(ADKey,adParam);
        BannerView mBannerAdview = mBannerAdMap.get(ADKey);
        if (mBannerAdview != null){
            // Only a Closing param is acted on, and no result is reported. The view stays in the
            // map, so a later openBanner can show it again without a new load.
            if (adParam.getStatus() == ADItemStaus_Closing){
                setADStatus(adParam, ADItemStaus_Closed);
                if (mBannerAdview.getParent() != null) {
                    ((ViewGroup) mBannerAdview.getParent()).removeView(mBannerAdview);
                }
            }
        }
    }
    //视频

    public void loadVideo(ADParam adParam){}
    public void openVideo(ADParam adParam){}
    public void closeVideo(ADParam adParam){}

    //积分墙
    public void loadOfferWall(ADParam adParam) {}
    public void openOfferWall(ADParam adParam) {}

    //NativeBanner
    private RelativeLayout mNativeBannerAdContainer = null;
    private HashMap<Integer,ADParam> mNativeBannerADParamMap = new HashMap<Integer, ADParam>();
    private HashMap<Integer,NativeBannerView> mNativeBannerAdMap = new HashMap<Integer,NativeBannerView>();
    public void loadNativeBanner(final ADParam adParam) {
        // Follows loadBanner, but builds a NativeBannerView instead of the SDK BannerView and uses
        // its own container, so the two banner kinds never share a parent view.
        if(mNativeBannerAdContainer == null) {
            mNativeBannerAdContainer = new RelativeLayout(mContext);
            ((Activity)mContext).addContentView(mNativeBannerAdContainer,
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        final int ADKey = adParam.getADKey();
        String appid = adParam.get("appid");
        String code = adParam.get("code");
        final NativeBannerView mBannerAdview = new NativeBannerView(mContext);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBannerAdview.setLayoutParams(layout);
        // The listener is an instance of the view's inner AdListener class, bound to this view
        // through the .new syntax.
        mBannerAdview.loadInProcess(mContext, appid, code, mBannerAdview.new AdListener() {
            @Override
            public void onNoAD(int errorCode) {
                Log.i(TAG, "loadNativeBanner onNoAD，i=" + errorCode);
                ADParam param = mNativeBannerADParamMap.get(ADKey);
                if (param != null && param.getStatus() == ADAgent.ADItemStaus_Loading){
                    ADAgentGDT.this.setADStatus(param,ADItemStaus_LoadFail);
                }
            }

            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                Log.i(TAG, "loadNativeBanner onADLoaded");
                // Calling super first hands the list to the AdListener's own onADLoaded before the
                // status changes.
                super.onADLoaded(list);
                ADParam param = mNativeBannerADParamMap.get(ADKey);
                if (param != null && param.getStatus() == ADAgent.ADItemStaus_Loading){
                    ADAgentGDT.this.setADStatus(param,ADItemStaus_LoadSuccess);
                }
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, int errorCode) {
                Log.i(TAG, "loadNativeBanner onADError，i=" + errorCode);
                ADParam param = mNativeBannerADParamMap.get(ADKey);
                // An error on a native ad item is treated like onNoAD while the param is Loading.
                // In any other status it is only logged.
                if (param != null && param.getStatus() == ADAgent.ADItemStaus_Loading){
                    ADAgentGDT.this.setADStatus(param,ADItemStaus_LoadFail);
                }
            }
        });
        // As in loadBanner, a native banner loaded earlier for this key is detached.
        NativeBannerView oldBannerAdview = mNativeBannerAdMap.get(ADKey);
        if (oldBannerAdview != null && oldBannerAdview.getParent() != null) {
            ((ViewGroup) oldBannerAdview.getParent()).removeView(oldBannerAdview);
        }
        // As in loadBanner, the latest view and param replace any earlier entries for the key.
        mNativeBannerADParamMap.put(ADKey, adParam);
        mNativeBannerAdMap.put(ADKey, mBannerAdview);
    }
    public void openNativeBanner(ADParam adParam) {
        Log.i(TAG, "openNativeBanner ");
        final int ADKey = adParam.getADKey();
        mNativeBannerADParamMap.put(ADKey,adParam);
        NativeBannerView mNativeBanner = mNativeBannerAdMap.get(ADKey);
        // Follows the rules of openBanner: immediate failure without a container or view, action
        // only when the param is Opening, and detaching before adding.
        if (mNativeBannerAdContainer != null && mNativeBanner != null){
            if (adParam.getStatus() == ADItemStaus_Opening ){
                if (mNativeBanner.getParent() != null) {
                    ((ViewGroup) mNativeBanner.getParent()).removeView(mNativeBanner);
                }
                setADStatus(adParam,ADItemStaus_Opened);
                openADResult(adParam,ADOpenResult_Success);
                mNativeBannerAdContainer.addView(mNativeBanner);
            }
        }else{
            openADResult(adParam,ADOpenResult_Fail);
        }
    }
    public void closeNativeBanner(ADParam adParam) {
        final int ADKey = adParam.getADKey();
        mNativeBannerADParamMap.put(ADKey,adParam);
        // The status is logged before it is checked, so a close ignored for not being Closing
        // still shows in the log.
        Log.i(TAG, "closeNativeBanner adParam.getStatus() = "+adParam.getStatus());
        NativeBannerView mNativeBannerAdview = mNativeBannerAdMap.get(ADKey);
        if (mNativeBannerAdview != null){
            // As in closeBanner, a param that is not Closing changes nothing, and the view stays
            // loaded for reuse.
            if (adParam.getStatus() == ADItemStaus_Closing){
                setADStatus(adParam, ADItemStaus_Closed);
                if (mNativeBannerAdview.getParent() != null) {
                    ((ViewGroup) mNativeBannerAdview.getParent()).removeView(mNativeBannerAdview);
                }
            }
        }
    }

    //NativeIntersitial
    private HashMap<Integer,NativeDialogView> mNativeIntersitialMap = new HashMap<Integer,NativeDialogView>();
    /**
     * Per ADKey, the latest param for native interstitials. It is paired with the NativeDialogView
     * map above.
     */
    private HashMap<Integer,ADParam> mNativeIntersitialADParamMap = new HashMap<Integer, ADParam>();
    public void loadNativeIntersitial(ADParam adParam) {
        final int  ADKey = adParam.getADKey();
        String appid = adParam.get("appid");
        String code = adParam.get("code");
        NativeDialogView mInterstitialAd = new NativeDialogView(mContext);
        // Unlike the native banner, this uses the SDK's NativeAD.NativeAdListener directly. Its
        // onADLoaded reads only the status and does nothing with the list.
        mInterstitialAd.loadInProcess(mContext, appid, code, new NativeAD.NativeAdListener() {
            @Override
            public void onNoAD(int errorCode) {
                Log.i(TAG,"LoadInterstitialAd Fail:" + errorCode);
                ADParam param = mNativeIntersitialADParamMap.get(ADKey);
                if (param != null && param.getStatus() == ADAgent.ADItemStaus_Loading){
                    ADAgentGDT.this.setADStatus(param,ADAgent.ADItemStaus_LoadFail);
                }
            }

            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                ADParam param = mNativeIntersitialADParamMap.get(ADKey);
                if (param != null && param.getStatus() == ADAgent.ADItemStaus_Loading){
                    ADAgentGDT.this.setADStatus(param,ADAgentGDT.ADItemStaus_LoadSuccess);
                }
            }


            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, int errorCode) {
                // Errors branch three ways. The -8888 code sets Closed whatever the status is.
                // Otherwise a Loading param becomes LoadFail, and an Opened one becomes LoadFail
                // with an open failure reported.
                ADParam param = mNativeIntersitialADParamMap.get(ADKey);
                // error code -8888 marks the dialog as closed
                if (errorCode==-8888){
                    ADAgentGDT.this.setADStatus(param, ADAgent.ADItemStaus_Closed);
                }else if (param != null && param.getStatus() == ADAgent.ADItemStaus_Loading){
                    ADAgentGDT.this.setADStatus(param,ADAgent.ADItemStaus_LoadFail);
                }else if (param != null && param.getStatus() == ADAgent.ADItemStaus_Opened){
                    // A param reaches Opened only through openNativeIntersitial, which has already
                    // reported success. This branch then reports ADOpenResult_Fail for the same
                    // open.
                    ADAgentGDT.this.setADStatus(param,ADAgent.ADItemStaus_LoadFail);
                    ADAgentGDT.this.openADResult(param, ADOpenResult_Fail);
                }
            }
        });
        // The maps are filled after loadInProcess. The callbacks above read them by key when they
        // run.
        mNativeIntersitialADParamMap.put(ADKey, adParam);
        mNativeIntersitialMap.put(ADKey,mInterstitialAd);
    }
    public void openNativeIntersitial(ADParam adParam) {
        int ADKey = adParam.getADKey();
        mNativeIntersitialADParamMap.put(ADKey,adParam);
        NativeDialogView mInterstitialAd = mNativeIntersitialMap.get(ADKey);
        // Unlike openIntersitial, success is reported right after show rather than from a
        // callback, and the param's status is not checked. The result is sent before the status
        // becomes Opened.
        if (mInterstitialAd != null){
            mInterstitialAd.show();
            openADResult(adParam,ADOpenResult_Success);
            setADStatus(adParam,ADItemStaus_Opened);
        }else{
            openADResult(adParam,ADOpenResult_Fail);
        }
    }
    public void closeNativeIntersitial(ADParam adParam) {}

    /**
     * No lifecycle work is done, so views already added to the banner containers stay attached
     * across pause and resume.
     */
    public void onResume(Context activity){};
    public void onPause(Context activity){};
    public void onDestroy(Context activity){};

    /**
     * Activity results are not used by this agent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){};
}
