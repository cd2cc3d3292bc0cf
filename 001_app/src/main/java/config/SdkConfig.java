/*
 * A mutable options object passed to the SDK's init; toString prints it as, for example,
 * SdkConfig{logLevel=1}.
 */
package config;

/**
 * Options of the second-screen SDK init: logLevel 1 logs errors only, 2 debug and up, any other
 * value everything.
 */
public final class SdkConfig {
    public int logLevel;

    public SdkConfig(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public String toString() {
        return "SdkConfig{logLevel=" + logLevel + "}";
    }
}
