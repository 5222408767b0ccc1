package cn.norsatro.subeplayreal;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.norsatro.subeplayreal";
  public static final String BUILD_TYPE = "release";
  public static final boolean LOG_DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
