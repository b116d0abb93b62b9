// Stand-in for GDT's ad SDK (not the real one): one native ad as the run serves it, counting the
// exposures and clicks that the app reports for it.
package com.qq.e.ads.nativ;

import android.view.View;

public class NativeADDataRef {
    private final String mTitle;
    private final String mDesc;
    private final String mIconUrl;
    private final String mImgUrl;
    private final int mScore;
    private final boolean mIsApp;
    private final int mAppStatus;

    public int exposureCount = 0;
    public int clickCount = 0;

    public NativeADDataRef(String title, String desc, String iconUrl, String imgUrl, int score, boolean isApp,
                           int appStatus) {
        mTitle = title;
        mDesc = desc;
        mIconUrl = iconUrl;
        mImgUrl = imgUrl;
        mScore = score;
        mIsApp = isApp;
        mAppStatus = appStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public int getAPPScore() {
        return mScore;
    }

    public boolean isAPP() {
        return mIsApp;
    }

    public int getAPPStatus() {
        return mAppStatus;
    }

    /** The stand-in downloads nothing, so no download has progressed. */
    public int getProgress() {
        return 0;
    }

    /**
     * This and onClicked only bump counters here; the real calls report the exposure or click, and
     * a click opens the ad's target.
     */
    public void onExposured(View view) {
        exposureCount++;
    }

    public void onClicked(View view) {
        clickCount++;
    }
}
