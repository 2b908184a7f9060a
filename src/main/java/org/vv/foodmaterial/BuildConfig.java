package org.vv.foodmaterial;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.vv.foodmaterial";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "1.30";
  // Fields from product flavor: baidu
  public static final int DELAY_HOURS = 24;
  // Fields from build type: release
  public static final String RELEASE_TIME = "2019-08-08 15:25:43";
}
