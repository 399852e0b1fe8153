package com.lorbevex.pos;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorbevex.pos";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "existing";
  public static final int VERSION_CODE = 317;
  public static final String VERSION_NAME = "7.38.4";
  public static final String HANDY_NAME = "智掌柜";
  public static final String URL_FORGOT_ACCOUNT = "CLP/view/v2/password/forgetAccountName/";
  public static final String URL_FORGOT_PW = "CLP/view/v2/password/forgetPassword/";
}
