// Stand-in for GDT's ad SDK (not the real one): it runs in the app's own process, so the flag changes nothing.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
