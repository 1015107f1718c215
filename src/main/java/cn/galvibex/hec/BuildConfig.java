package cn.galvibex.hec;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.galvibex.hecr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "debugsetting";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.1.2";
  public static final String API_SERVICE = "http://api.example/";
}
