// Stand-in for Baidu's ad SDK (not the real one): a banner is a plain blue view with the word "AD";
// it asks for its ad once it is attached to a window, and an empty code gets no ad.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
    private final String mCode;
    private AdViewListener mListener = null;

    public AdView(Context context, String code) {
        super(context);
        mCode = code;
        setText("AD");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF2D6CDF);
        setGravity(Gravity.CENTER);
        setPadding(60, 20, 60, 20);
    }

    /**
     * Empty here, so the app id goes nowhere; in the real SDK this call sets the app id that its
     * ad requests use.
     */
    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(AdViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mListener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mCode)) {
                    mListener.onAdFailed("no ad for code '" + mCode + "'");
                } else {
                    mListener.onAdReady(AdView.this);
                    mListener.onAdShow(new JSONObject());
                }
            }
        });
    }
}
