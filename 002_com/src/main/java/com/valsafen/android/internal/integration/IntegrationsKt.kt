/*
 * Looks up built-in integration factories by class name and lets a ValsaFenView add one
 * integration from each to its player. The lookup runs once, on first use of
 * availableIntegrations, and later addAutomaticIntegrations calls reuse its result.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.ValsaFenView

private val availableIntegrations: List<IntegrationFactory> by lazy {
    loadIntegrationFactories()
}

/**
 * Adds all integrations that are shipped with this SDK.
 */
fun ValsaFenView.addAutomaticIntegrations() {
    // Factories are visited in the order of the class-name list, so integrations are added in that
    // order.
    for (integrationFactory in availableIntegrations) {
        player.addIntegration(integrationFactory.createIntegration(this))
    }
}

fun loadIntegrationFactories(): List<IntegrationFactory> {
    val list = mutableListOf<IntegrationFactory>()
    for (className in listOf(
        "com.valsafen.android.api.ads.ima.GoogleImaIntegrationFactory",
        "com.valsafen.android.api.ads.dai.GoogleDaiIntegrationFactory",
        "com.valsafen.android.api.ads.mediatailor.MediaTailorIntegrationFactory",
        "com.valsafen.android.api.ads.theoads.TheoAdsIntegrationFactory",
        "com.valsafen.android.api.cast.CastIntegrationFactory",
        "com.valsafen.android.api.millicast.MillicastIntegrationFactory",
    )) {
        // Factories whose class is not on the classpath are skipped.
        val factory: IntegrationFactory? = try {
            // asSubclass throws ClassCastException for a class that does not implement
            // IntegrationFactory, and that exception is not caught here.
            val clazz = Class.forName(className).asSubclass(IntegrationFactory::class.java)
            // A class that loads but has no readable INSTANCE field of the right type throws
            // IllegalStateException instead of being skipped.
            runCatching { clazz.getField("INSTANCE").get(null) as IntegrationFactory }.getOrNull()
                ?: throw IllegalStateException("Integration must be a singleton object that implements IntegrationFactory")
        } catch (e: ClassNotFoundException) {
            null
        }
        if (factory != null) {
            list.add(factory)
        }
    }
    
    return list
}
