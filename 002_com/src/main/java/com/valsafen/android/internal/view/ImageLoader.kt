/*
 * Fetches an image with a GET through the player's network on the IO dispatcher, decodes it and
 * sets it on the view on the main thread. Each load cancels the previous job, and destroy cancels
 * the whole scope, after which new loads are cancelled before they run.
 */
package com.valsafen.android.internal.view

import android.graphics.BitmapFactory
import android.util.Log
import android.widget.ImageView
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.internal.network.DefaultNetwork
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads images, such as posters, through the player's network into image views. A new load
 * replaces the previous one.
 */
class ImageLoader(private val network: DefaultNetwork) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    fun loadIntoImageView(url: String, imageView: ImageView) {
        cancel()
        job = scope.launch {
            try {
                val bitmap = withContext(Dispatchers.IO) {
                    network.createInterceptableRequest("GET", URL(url), emptyMap(), type = RequestType.UNKNOWN).use { request ->
                        val bytes = request.open().getBody()
                        // decodeByteArray returns null for bytes it can't decode, and that null
                        // then clears the image view.
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    }
                }
                imageView.setImageBitmap(bitmap)
            } catch (e: Exception) {
                // Cancellation is rethrown so that a replaced or destroyed load ends quietly
                // instead of being logged as a failure.
                if (e is kotlinx.coroutines.CancellationException) throw e
                Log.w("THEO_ImageLoader", "Failed to load image $url", e)
            }
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }

    fun destroy() {
        scope.cancel()
    }
}
