package com.evvalia.airtelbalancecheck;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvalia.airtelbalancecheck";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "4.2";
}
