package unnamed;

/**
 * Build settings of the app (the fields the Android build writes into BuildConfig).
 */
public final class BuildConfig {
  /** Search also asks the toolbox for contents after the assets. */
  public static final boolean SHOW_CONTENTS = true;
}
