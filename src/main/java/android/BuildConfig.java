package android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.computation.Leninism.deluge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cartoon";
  public static final int VERSION_CODE = 53300;
  public static final String VERSION_NAME = "5.33.00";
  public static final String BASE_URL = "http://api.example/app";
}
