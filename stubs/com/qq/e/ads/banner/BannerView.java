// Stand-in for GDT's ad SDK (not the real one): a banner is a plain green view with the word "AD";
// loadAD answers later on the main thread, and an empty code gets no ad.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
    private final String mPosId;
    private BannerADListener mListener = null;

    /**
     * The size and app id are ignored here; the real SDK sends the app id with the position id
     * when it requests an ad.
     */
    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        mPosId = posId;
        setText("AD");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF107C10);
        setGravity(Gravity.CENTER);
        setPadding(60, 20, 60, 20);
    }

    public void setADListener(BannerADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPosId)) {
                    mListener.onNoAD(501);
                } else {
                    mListener.onADReceiv();
                }
            }
        });
    }
}
