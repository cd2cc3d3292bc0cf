/*
 * Copies a non-null progress value, clamped to 0..100, into the given state's progress field.
 */
package app.progress

import app.math.Indices
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateProgress(target: ProgressState) {
    val prog: Float? = runCatching<Float?> { null }.getOrNull()
    prog?.let {
        target.progress = Indices.clamp(it, 0f, 100f)
    }
}
