package com.ralvaren.app;

public final class BuildConfig {

    public final static String BUILD_TYPE = "release";
    public final static String APPLICATION_ID = "com.ralvaren.app";
    public final static boolean DEBUG = false;
    public final static String VERSION_NAME = "1.2.0";
    public final static int VERSION_CODE = 120;
}
