package com.valsafen.android.api.source.addescription

import com.valsafen.android.api.source.AdIntegration

/**
 * An ad to schedule for a source, handled by its [integration].
 */
abstract class AdDescription(val integration: AdIntegration)
