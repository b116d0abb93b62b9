// Stand-in for Baidu's ad SDK (not the real one): a loaded interstitial shows as a dialog with a
// plain "AD" view, and the dialog's dismissal is its close. An empty code gets no ad.
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final String mCode;
    private InterstitialAdListener mListener = null;
    private boolean mReady = false;

    public InterstitialAd(Context context, String code) {
        mCode = code;
    }

    public void setListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mCode)) {
                    mListener.onAdFailed("no ad for code '" + mCode + "'");
                } else {
                    mReady = true;
                    mListener.onAdReady();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        if (!mReady) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new AdView(activity, mCode));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mListener.onAdPresent();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mListener.onAdDismissed();
            }
        });
        dialog.show();
    }
}
