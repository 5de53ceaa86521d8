package com.ixvitia.parent.payment;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nexbus.parentapp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "nexbus";
    public static final int VERSION_CODE = 18;
    public static final String VERSION_NAME = "3.0.3";
}
