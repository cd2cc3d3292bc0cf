package com.valsafen.android.api;

import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.api.player.NetworkConfiguration;

/**
 * The configuration a player is created with.
 */
public interface ValsaFenConfig {
    /**
     * The player licence, or null to take it from {@link #getLicenseUrl()} or the application.
     */
    String getLicense();

    /**
     * Where to fetch the player licence from, or null.
     */
    String getLicenseUrl();

    boolean isMultiSession();

    PipConfiguration getPip();

    NetworkConfiguration getNetwork();

    /**
     * Whether the integrations found on the class path are added to every player.
     */
    boolean isAutoIntegrations();

    boolean isTunnelingEnabled();
}
