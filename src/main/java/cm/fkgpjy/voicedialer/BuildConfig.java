package cm.fkgpjy.voicedialer;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
