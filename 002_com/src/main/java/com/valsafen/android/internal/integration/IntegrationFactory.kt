/*
 * One method turns a player view into an Integration; an implementation must be able to build one
 * from the view alone.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.api.ValsaFenView

/**
 * Creates an integration for a player view; the factories found on the class path are used to add
 * integrations automatically.
 */
interface IntegrationFactory {
    fun createIntegration(valsafenView: ValsaFenView): Integration
}
