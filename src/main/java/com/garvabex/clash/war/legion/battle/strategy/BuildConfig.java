package com.garvabex.clash.war.legion.battle.strategy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvabex.clash.war.legion.battle.strategy";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1005068;
  public static final String VERSION_NAME = "1.0.0.5068";
}
