/*
 * Picks the configuration for a player view. A config passed in code is returned unchanged, and
 * the layout attributes are then ignored. Otherwise a builder is filled from the app-namespace
 * attributes, or keeps its own defaults when there are no attributes.
 */
package com.valsafen.android.internal.util

import android.content.Context
import android.util.AttributeSet
import com.valsafen.android.api.ValsaFenConfig

/**
 * Works out the configuration of a player view: the one passed in code, or else the one given by
 * the attributes of the view in its layout.
 */
object ConfigResolver {
    /**
     * The namespace of custom attributes declared in an app layout.
     */
    private const val APP_NAMESPACE = "http://schemas.android.com/apk/res-auto"

    @JvmStatic
    fun getConfig(context: Context, config: ValsaFenConfig?, attrs: AttributeSet?): ValsaFenConfig {
        if (config != null) return config
        val builder = ValsaFenConfig.Builder()
        if (attrs != null) {
            attrs.getAttributeValue(APP_NAMESPACE, "license")?.let { builder.license(it) }
            attrs.getAttributeValue(APP_NAMESPACE, "licenseUrl")?.let { builder.licenseUrl(it) }
            builder.multiSession(attrs.getAttributeBooleanValue(APP_NAMESPACE, "multiSession", false))
            // A missing attribute gives false for multiSession and true for autoIntegrations.
            builder.autoIntegrations(attrs.getAttributeBooleanValue(APP_NAMESPACE, "autoIntegrations", true))
        }
        return builder.build()
    }
}
