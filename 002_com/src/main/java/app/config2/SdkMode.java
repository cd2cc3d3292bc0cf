package app.config2;

/**
 * Two SDK states; ConfigManager2's isActiveMode fails whenever the state is INACTIVE.
 */
public enum SdkMode {
    ACTIVE,
    INACTIVE
}
