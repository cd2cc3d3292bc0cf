/*
 * Builds the SDK's process-wide state from the application context. It sets up AppEnvironment,
 * then registers each bundled vendor DRM integration with itself, so they are registered by the
 * time the constructor returns. Later registrations from outside go through
 * registerContentProtectionIntegration into the same registry. The offline cache is built only the
 * first time cache is read.
 */
package com.valsafen.android.internal

import android.app.Application
import android.content.Context
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.internal.cache.CacheImpl
import com.valsafen.android.internal.contentprotection.integration.ContentProtectionIntegrationRegistry
import com.valsafen.android.internal.contentprotection.vendor.AxinomIntegration
import com.valsafen.android.internal.contentprotection.vendor.AzureIntegration
import com.valsafen.android.internal.contentprotection.vendor.DRMTodayIntegration
import com.valsafen.android.internal.contentprotection.vendor.IrdetoIntegration
import com.valsafen.android.internal.contentprotection.vendor.KeyOsContentProtectionIntegration
import com.valsafen.android.internal.contentprotection.vendor.TitaniumContentProtectionIntegration
import com.valsafen.android.internal.contentprotection.vendor.VudrmContentProtectionIntegration
import com.valsafen.android.internal.env.AppEnvironment

/**
 * The shared instance behind [ValsaFenGlobal.getSharedInstance]: the offline cache, made on first
 * use, and the registry of content protection integrations, holding the vendor integrations.
 */
internal class ValsaFenGlobalImpl(context: Context) : ValsaFenGlobal {

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so this registry
     * exists before the init block runs. registerContentProtectionIntegration writes into it, so
     * moving this line below init would leave it null for any code that reaches it during init.
     */
    val contentProtectionIntegrationRegistry = ContentProtectionIntegrationRegistry()

    override val cache: Cache by lazy { CacheImpl(context) }

    init {
        // The cast throws ClassCastException unless the context passed in is the Application
        // itself.
        AppEnvironment.createInstance(context as Application)
        AxinomIntegration.register(this)
        AzureIntegration.register(this)
        DRMTodayIntegration.register(this)
        IrdetoIntegration.register(this)
        KeyOsContentProtectionIntegration.register(this)
        // Unlike the other vendors, this integration also takes the context.
        TitaniumContentProtectionIntegration.register(this, context)
        VudrmContentProtectionIntegration.register(this)
    }

    override fun registerContentProtectionIntegration(
        integrationId: String,
        keySystemId: KeySystemId,
        factory: ContentProtectionIntegrationFactory,
    ) {
        contentProtectionIntegrationRegistry.registerContentProtectionIntegration(integrationId, keySystemId, factory)
    }
}
