package com.valsafen.android.api.source.drm

/**
 * Describes how to obtain the rights for protected content. [integration] names the
 * content-protection integration that handles the requests; [integrationParameters] are passed
 * to it as they are.
 */
open class DRMConfiguration @JvmOverloads constructor(
    val integration: String? = null,
    val integrationParameters: Map<String, Any> = emptyMap(),
)
