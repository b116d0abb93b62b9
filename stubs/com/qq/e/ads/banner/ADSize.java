// Stand-in for GDT's ad SDK (not the real one): the banner size.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
