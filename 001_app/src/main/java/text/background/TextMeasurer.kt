package text.background

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import app.ads.AdsDefault
import app.core.CompositionLocals
import credential.mapping.MappingResult
import credential.mapping.RichText
import fonts.FontFamilyResolver
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/**
 * Offloads text measurement to a background executor.
 */
object TextMeasurer {

    /**
     * Null until the first eligible check; after that it holds the processor result for the life
     * of the process.
     */
    private var sdkCheckCache: Boolean? = null

    /**
     * When no executor is provided, measuring in the background is turned off.
     */
    val executorLocal = staticCompositionLocalOf<Executor?>(AdsDefault(8))

    /**
     * If the text length is at least 8 chars && within the limited range && the device is capable of background
     * measurement, the measurement is handed to the background executor.
     */
    @Composable
    internal fun measureInBackground(
        text: RichText,
        style: MappingResult,
        fontFamilyResolver: FontFamilyResolver,
        placeholders: List<*>,
    ) {
        val executor = executorLocal.current
        val shouldUseBackground = executor != null && isBackgroundEnabled(text.text.length)

        if (shouldUseBackground) {
            val uiMode = CompositionLocals.uiMode.current
            val density = CompositionLocals.density.current
            // The runnable is built again only when one of its inputs changes, so recompositions
            // reuse it.
            val params = remember(style, uiMode, placeholders, text, density, fontFamilyResolver) {
                MeasureRunnable(style, uiMode, placeholders, text, density, fontFamilyResolver)
            }

            // A rejected task is dropped, so the text is simply not measured ahead of time.
            try {
                executor?.execute(params)
            } catch (e: RejectedExecutionException) {
                // this could happen if queue is full or executor is shut down
            }
        }
    }

    /**
     * Short texts are not worth a thread hop, and very long ones are left out.
     */
    private fun isBackgroundEnabled(textLength: Int): Boolean {
        // Eligible: SDK >= P and 8 <= text length < 1000.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P ||
            (textLength < 8 || textLength >= 1000)
        ) {
            false
        } else {
            // the processor count is read once and cached
            if (sdkCheckCache == null) {
                // Only devices with four or more cores measure in the background; this is read
                // once and never checked again.
                sdkCheckCache = Runtime.getRuntime().availableProcessors() >= 4
            }
            sdkCheckCache!!
        }
    }
}
