// Stand-in for the auth SDK's com.dradalin.api.network.model.image.ImageResource (SDK not served).
package com.dradalin.api.network.model.image

/** An uploaded image. */
data class ImageResource(
    val id: String,
    val name: String? = null,
    val publicUrl: String? = null,
)
