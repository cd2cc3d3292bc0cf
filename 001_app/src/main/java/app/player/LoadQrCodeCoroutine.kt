/*
 * Sets the QR state to loading, then asks the repository for a bitmap for the chat target. On
 * success the bitmap is stored. Any Throwable caught by runCatching is logged and leaves the
 * failed state instead.
 */
package app.player

import android.graphics.Bitmap
import android.util.Log
import app.chat.ChatTarget
import kotlinx.coroutines.CoroutineScope

class LoadQrCodeCoroutine(
    val `$receiver`: PlayerViewModel,
    val `$request`: ChatTarget
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        `$receiver`.qrState.value = QrLoading
        val result: Result<Bitmap> = runCatching { `$receiver`.qrCodeRepository.resolveChatUrl(`$request`) }
        result.onSuccess { bitmap ->
            `$receiver`.qrState.value = BitmapSuccess(bitmap)
        }
        result.exceptionOrNull()?.let { exception ->
            Log.e("PlayerViewModel", "Failed to load QR code", exception)
            `$receiver`.qrState.value = QrFailed
        }
    }
}
