/*
 * Reads a picture from a URL on a new background thread for each call and delivers the decoded
 * Bitmap on the main looper, so listeners may touch views. The ImageView overload wraps the
 * listener form and sets the view's image when it arrives. A read that throws is only logged, and
 * a stream that does not decode gives no callback, so a caller never hears of either failure.
 */
package com.norneVio.nativeAD;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads the picture at a URL off the main thread and hands the Bitmap back on the main thread.
 * Nothing is handed back when the picture can't be read.
 */
public class NormalLoadPictrue {

    public interface PicLoadListener {
        void onLoaded(Bitmap bitmap);
    }

    public void getPicture(String url, final ImageView imageView) {
        getPicture(url, new PicLoadListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    public void getPicture(final String url, final PicLoadListener listener) {
        // Made on the calling thread but bound to the main looper, so the posted callback lands on
        // the UI thread whichever thread called getPicture.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any URL that java.net.URL can open works here, including the file: URLs the
                    // tests use. A malformed URL is also an IOException, so it is logged the same
                    // way.
                    InputStream is = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoaded(bitmap);
                            }
                        });
                    }
                } catch (IOException ex) {
                    Log.w("NormalLoadPictrue", "can't read " + url, ex);
                }
            }
        }).start();
    }
}
