package com.cymeza.gatesofwar;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public final static String APPLICATION_ID = "com.cymeza.gatesofwar";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "arm7";
  public final static int VERSION_CODE = 1010316;
  public final static String VERSION_NAME = "1.1.316";
}
