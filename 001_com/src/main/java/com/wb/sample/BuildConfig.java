package com.wb.sample;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
