package unnamed;

/**
 * Ad switches.
 */
public final class AdsConfig {
    /** Whether the screens place banners and interstitials. */
    public static final boolean adsEnabled = true;
}
