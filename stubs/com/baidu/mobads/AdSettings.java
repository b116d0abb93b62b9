// Stand-in for Baidu's ad SDK (not the real one): it targets no ad, so keywords change nothing.
package com.baidu.mobads;

public class AdSettings {
    public static void setKey(String[] keywords) {
    }
}
