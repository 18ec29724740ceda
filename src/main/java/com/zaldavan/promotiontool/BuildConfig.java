package com.zaldavan.promotiontool;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
