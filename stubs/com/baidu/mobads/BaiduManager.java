// Stand-in for Baidu's ad SDK (not the real one): nothing to set up here.
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {
    public static void init(Context context) {
    }
}
