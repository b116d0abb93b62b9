// Stand-in for Baidu's ad SDK (not the real one): a splash is a plain "AD" view filling the
// container; it dismisses itself after SHOW_MILLIS, or on a tap when it may be clicked. An empty
// code gets no ad.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    public static final long SHOW_MILLIS = 3000;

    private final SplashAdListener mListener;
    private boolean mDismissed = false;

    /**
     * Empty here, so the app id goes nowhere; in the real SDK this call sets the app id that
     * splash requests use.
     */
    public static void setAppSid(Context context, String appSid) {
    }

    public SplashAd(Context context, final ViewGroup container, SplashAdListener listener, final String code,
                    final boolean canClick) {
        mListener = listener;
        final View view = new AdView(context, code);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick) {
                    mListener.onAdClick();
                    dismiss();
                }
            }
        });
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(code)) {
                    mListener.onAdFailed("no ad for code '" + code + "'");
                    return;
                }
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mListener.onAdPresent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, SHOW_MILLIS);
            }
        });
    }

    private void dismiss() {
        if (!mDismissed) {
            mDismissed = true;
            mListener.onAdDismissed();
        }
    }
}
