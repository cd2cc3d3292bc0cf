/*
 * Holds the player's configuration values and returns them through the ValsaFenConfig getters.
 * Every field is fixed at construction except the license and license URL, which have setters so
 * they can be replaced after the object is built. Integration settings sit in a map keyed by
 * integration type and are read one type at a time.
 */
package com.valsafen.android.internal

import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.player.NetworkConfiguration
import com.valsafen.android.api.theolive.THEOLiveConfig
import com.valsafen.android.api.pip.PipConfiguration

/**
 * As a data class, equals, hashCode and copy include license and licenseUrl, so calling a setter
 * changes the equality and hash of an instance already stored as a set member or map key.
 */
data class ValsaFenConfigImpl(
  private val multiSession: Boolean,
  private var license: String?,
  private var licenseUrl: String?,
  private val pipConfiguration: PipConfiguration?,
  private val networkConfiguration: NetworkConfiguration?,
  private val theoLiveConfiguration: THEOLiveConfig?,
  private val integrationConfigurations: Map<IntegrationType, Any>,
  private val autoIntegrations: Boolean,
  private val tunnelingEnabled: Boolean
) : ValsaFenConfig {
  override fun isMultiSession(): Boolean {
    return multiSession;
  }

  override fun getLicense(): String? {
    return license;
  }

  fun setLicense(license: String?) {
    this.license = license;
  }

  override fun getLicenseUrl(): String? {
    return licenseUrl;
  }

  fun setLicenseUrl(licenseUrl: String?) {
    this.licenseUrl = licenseUrl;
  }

  override fun getPip(): PipConfiguration? {
    return pipConfiguration;
  }

  override fun getNetwork(): NetworkConfiguration? {
    return networkConfiguration;
  }

  override fun getTheoLive(): THEOLiveConfig? {
    return theoLiveConfiguration;
  }

  override fun isAutoIntegrations(): Boolean {
    return autoIntegrations;
  }

  override fun isTunnelingEnabled(): Boolean {
    return tunnelingEnabled;
  }

  /**
   * Returns null when no entry exists for the type; the result is Any, so callers cast it to the
   * configuration class they expect.
   */
  fun getIntegrationConfiguration(integrationType: IntegrationType): Any? {
    return this.integrationConfigurations[integrationType];
  }
}
