package com.dradalin.api.user

import com.dradalin.api.image.ImageService
import com.dradalin.api.network.ClerkApi
import com.dradalin.api.network.model.error.ClerkErrorResponse
import com.dradalin.api.network.model.image.ImageResource
import com.dradalin.api.network.serialization.ClerkResult

import java.io.File

/** A convenience object for simpler access to a select subset of Clerk's User APIs. */
internal object UserService {

  suspend fun setProfilePhoto(
    file: File
  ): ClerkResult<ImageResource, ClerkErrorResponse> {
    // The file is wrapped as a multipart body here, and the API result, success or error, is
    // returned unchanged.
    val multipartBody = ImageService().createMultipartBody(file)
    return ClerkApi.user.setProfileImage(multipartBody)
  }
}
