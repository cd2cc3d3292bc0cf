/*
 * Registered for the emoji init. Once the outcome is known, it replaces the holder's delegate with
 * a fixed state, so later reads no longer depend on the callback. Only success changes state; on
 * failure state keeps its value.
 */
package emoji

import androidx.compose.runtime.MutableState
import androidx.emoji2.text.EmojiCompat
import app.core.MultiTypeHolder

/**
 * Waits for the emoji font to load: on success [state] turns true and [holder] keeps a fixed true
 * state, on failure the holder keeps a fixed false state.
 */
class LoadCallback(val state: MutableState<Boolean>, val holder: MultiTypeHolder) : EmojiCompat.InitCallback() {
    override fun onInitialized() {
        state.value = true
        holder.delegate = FixedValue(true)
    }

    override fun onFailed(throwable: Throwable?) {
        holder.delegate = FixedValue(false)
    }
}
