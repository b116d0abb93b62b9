// Stand-in for GDT's ad SDK (not the real one): a received interstitial shows as a dialog with a
// plain "AD" view, and the dialog's dismissal is its close. An empty code gets no ad.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

/**
 * Loading posts its result to the main looper, so onNoAD(501) or onADReceive arrives after loadAD
 * returns; a listener must be set first, and show() does nothing until a load has succeeded.
 */
public class InterstitialAD {
    private final Activity mActivity;
    private final String mAppId;
    private final String mPosId;
    private InterstitialADListener mListener = null;
    private boolean mReceived = false;

    public InterstitialAD(Activity activity, String appId, String posId) {
        mActivity = activity;
        mAppId = appId;
        mPosId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPosId)) {
                    mListener.onNoAD(501);
                } else {
                    mReceived = true;
                    mListener.onADReceive();
                }
            }
        });
    }

    public void show() {
        if (!mReceived) {
            return;
        }
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(new BannerView(mActivity, ADSize.BANNER, mAppId, mPosId));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mListener.onADOpened();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mListener.onADClosed();
            }
        });
        dialog.show();
    }
}
