package com.valsafen.android.api.source.ssai

/**
 * Server-side ad insertion handled by an integration registered by the application under
 * [customIntegration].
 */
abstract class CustomSsaiDescription(val customIntegration: String) : SsaiDescription(SsaiIntegration.CUSTOM)
