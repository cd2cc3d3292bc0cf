/*
 * Exposes the player's settings as getters and builds them through the nested Builder, whose
 * setters each store one value and return the builder for chaining. build copies the collected
 * state into a ValsaFenConfigImpl, so a builder can be reused or changed afterwards without
 * affecting configurations already built.
 */
package com.valsafen.android.api;

import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.api.player.NetworkConfiguration;
import com.valsafen.android.api.theolive.THEOLiveConfig;
import com.valsafen.android.internal.ValsaFenConfigImpl;

import java.util.HashMap;
import java.util.Map;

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

    /**
     * The configuration of low-latency channels, or null for the defaults.
     */
    THEOLiveConfig getTheoLive();

    /**
     * Builds a configuration; integrations are added automatically unless turned off.
     */
    class Builder {
        /**
         * Defaults when a setter is never called: single session, no licence or licence URL, no
         * PiP, network or low-latency config, automatic integrations on and tunneling off.
         */
        private boolean multiSession = false;
        private String license = null;
        private String licenseUrl = null;
        private PipConfiguration pip = null;
        private NetworkConfiguration network = null;
        private THEOLiveConfig theoLive = null;
        /**
         * One entry per integration type; a null configuration is stored as an entry too, since
         * HashMap accepts null values.
         */
        private final Map<IntegrationType, Object> integrationConfigurations = new HashMap<>();
        private boolean autoIntegrations = true;
        private boolean tunnelingEnabled = false;

        public Builder multiSession(boolean multiSession) {
            this.multiSession = multiSession;
            return this;
        }

        /**
         * license and licenseUrl are stored independently, and both reach build.
         */
        public Builder license(String license) {
            this.license = license;
            return this;
        }

        public Builder licenseUrl(String licenseUrl) {
            this.licenseUrl = licenseUrl;
            return this;
        }

        public Builder pip(PipConfiguration pip) {
            this.pip = pip;
            return this;
        }

        public Builder network(NetworkConfiguration network) {
            this.network = network;
            return this;
        }

        public Builder theoLive(THEOLiveConfig theoLive) {
            this.theoLive = theoLive;
            return this;
        }

        /**
         * Stores the configuration of the integration of {@code type}, replacing an earlier one.
         */
        public Builder integrationConfiguration(IntegrationType type, Object configuration) {
            integrationConfigurations.put(type, configuration);
            return this;
        }

        /**
         * Passing false stops a view created with this config from adding class-path integrations,
         * as ValsaFenView's init shows.
         */
        public Builder autoIntegrations(boolean autoIntegrations) {
            this.autoIntegrations = autoIntegrations;
            return this;
        }

        public Builder tunnelingEnabled(boolean tunnelingEnabled) {
            this.tunnelingEnabled = tunnelingEnabled;
            return this;
        }

        public ValsaFenConfig build() {
            // The integration map is copied, so later integrationConfiguration calls on this
            // builder don't reach the built config.
            return new ValsaFenConfigImpl(multiSession, license, licenseUrl, pip, network, theoLive,
                    new HashMap<>(integrationConfigurations), autoIntegrations, tunnelingEnabled);
        }
    }
}
