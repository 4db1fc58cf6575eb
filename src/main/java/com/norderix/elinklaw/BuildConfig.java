package com.norderix.elinklaw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norderix.elinklaw";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30050043;
  public static final String VERSION_NAME = "3.5.43";
}
