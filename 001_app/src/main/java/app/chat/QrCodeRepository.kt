/*
 * Turns a chat target into a web link and fetches a PNG QR code of that link from the chat API,
 * decoded into a Bitmap. resolveChatUrl and fetchBitmap both end in generateQrCode.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.network.api.ChatApi
import java.io.IOException
import java.util.Locale

class QrCodeRepository(
  private val api: ChatApi
) {
  suspend fun resolveChatUrl(target: ChatTarget): Bitmap {
    val url = when (target) {
      is ChannelTarget -> {
        val trimmed = target.name.trim()
        // Example: "Fan's Club 2!" becomes "fans-club-2": apostrophes are removed, each other run
        // of non-alphanumeric characters becomes one hyphen, and hyphens at the ends are trimmed.
        val slug = trimmed
          .lowercase(Locale.US)
          .replace("'", "")
          .replace(Regex("[^a-z0-9]+"), "-")
          .trim('-')
        if (slug.isBlank()) {
          throw IllegalArgumentException("Channel name cannot be converted to a slug")
        }
        "https://www.sports-channels.example/channels/$slug"
      }
      is GameTarget -> {
        "https://live-app.example/milb?game_id=${target.gameId}&tab=Chat"
      }
    }
    return generateQrCode(url)
  }

  /** The QR code of [url]; a failed request or an undecodable image comes back as a failure. */
  suspend fun fetchBitmap(url: String): Result<Bitmap> = runCatching { generateQrCode(url) }

  suspend fun generateQrCode(url: String): Bitmap {
    val response = api.getQrCode(url = url, type = "png")
    val bytes = response.bytes()
    // A null from decodeByteArray, meaning the bytes could not be decoded, becomes an IOException.
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
      ?: throw IOException("Failed to decode QR image")
  }
}
