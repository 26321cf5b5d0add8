package com.dh.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dh.app.sa";
  public static final String BASE_APPLICATION_ID = "com.dh.app.sa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "saProdQiniu";
  public static final String FLAVOR_product = "sa";
  public static final String FLAVOR_env = "prod";
  public static final String FLAVOR_player = "qiniu";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "1.2.0";
  public static final String CORE_CONFIG_URL = "https://cfg.config-host.example/apps/native/config/v1.0.0/prod.json";
  public static final String BUILD_DATE = "2019.10.11";
  public static final boolean REAL_CHAT_ENABLE = true;
}
