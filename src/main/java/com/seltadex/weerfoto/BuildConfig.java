package com.seltadex.weerfoto;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
