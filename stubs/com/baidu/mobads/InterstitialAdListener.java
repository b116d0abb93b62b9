// Stand-in for Baidu's ad SDK (not the real one): what an interstitial reports.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdPresent();

    void onAdFailed(String reason);

    void onAdDismissed();

    void onAdClick(InterstitialAd ad);

    void onAdReady();
}
