package com.eldanex.school;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eldanex.school";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_shafa";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "3.0";
}
