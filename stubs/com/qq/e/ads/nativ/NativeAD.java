// Stand-in for GDT's ad SDK (not the real one): it serves the native ads that the run hands to
// serve(), answering later on the main thread; with none, or for an empty code, it answers onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeAD {
    private static List<NativeADDataRef> served = new ArrayList<NativeADDataRef>();

    private final String mPosId;
    private final NativeAdListener mListener;

    public interface NativeAdListener {
        void onNoAD(int errorCode);

        void onADLoaded(List<NativeADDataRef> ads);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, int errorCode);
    }

    /** The ads that every load serves from now on. */
    public static void serve(NativeADDataRef... ads) {
        served = Arrays.asList(ads);
    }

    /**
     * The context and app id are ignored here, whereas the real SDK requests its ads with that app
     * id.
     */
    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPosId) || served.isEmpty()) {
                    mListener.onNoAD(501);
                } else {
                    mListener.onADLoaded(new ArrayList<NativeADDataRef>(served.subList(0, Math.min(count, served.size()))));
                }
            }
        });
    }
}
