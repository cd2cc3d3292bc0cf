// Stand-in for the auth SDK's com.dradalin.api.network.ClerkApi (SDK not served).
package com.dradalin.api.network

import com.dradalin.api.network.model.error.ClerkErrorResponse
import com.dradalin.api.network.model.error.noBackend
import com.dradalin.api.network.model.image.ImageResource
import com.dradalin.api.network.serialization.ClerkResult
import okhttp3.MultipartBody

/** The SDK's backend services. The stand-in has no backend, so every call fails. */
object ClerkApi {
    val user: UserApi = object : UserApi {
        override suspend fun setProfileImage(file: MultipartBody.Part): ClerkResult<ImageResource, ClerkErrorResponse> = noBackend()
    }

    interface UserApi {
        suspend fun setProfileImage(file: MultipartBody.Part): ClerkResult<ImageResource, ClerkErrorResponse>
    }
}
