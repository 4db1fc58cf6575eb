package com.vallalin.kandroid;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.vallalin.kandroid";
    public final static String BUILD_TYPE = "release";
}
