package com.valsafen.android.api.source.ssai

/**
 * Describes how ads are inserted into a stream on the server side.
 */
abstract class SsaiDescription(val integration: SsaiIntegration)
