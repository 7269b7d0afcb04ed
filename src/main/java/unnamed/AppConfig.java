package unnamed;

/**
 * App-wide switches.
 */
public final class AppConfig {
    /** Whether the home screen asks for the Play in-app review. */
    public static final boolean reviewEnabled = true;
}
