// Stand-in for the auth SDK's com.dradalin.api.image.ImageService (SDK not served).
package com.dradalin.api.image

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** Wraps an image file as the multipart "file" part of an upload. */
class ImageService {
    fun createMultipartBody(file: File): MultipartBody.Part =
        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
}
