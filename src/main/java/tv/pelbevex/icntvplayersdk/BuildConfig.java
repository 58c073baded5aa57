package tv.pelbevex.icntvplayersdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "tv.pelbevex.icntvplayersdk";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "noplugin";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.19";
  public static final String CHEAT_CANDY = "88825f84da019052f721bac0f8975d58";
  public static final String GIT_REVISION = "3b35f9c4";
  public static final boolean USE_PLUGIN = false;
}
