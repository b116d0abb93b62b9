// Stand-in for WeChat's open SDK (not the real one): only what the app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Decodes the answer in the intent and hands it to the handler; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
