/*
 * Callback that receives a feature flag's name and whether it is enabled.
 */
package app.rum;

public interface FeatureFlagListener {

    void setFeatureEnabled(String name, boolean enabled);
}
