/*
 * A thin wrapper over an EmojiCompat instance that exposes its load state and its callback
 * registration. get builds a new wrapper around EmojiCompat.get() on every call.
 */
package fonts

import androidx.emoji2.text.EmojiCompat

/**
 * The process-wide emoji font loader.
 */
class FontLoader(val compat: EmojiCompat) {
    /** Load state of the font: 0 loading, 1 loaded, 2 failed, 3 not started. */
    fun loadState(): Int = compat.loadState

    fun registerCallback(callback: EmojiCompat.InitCallback) {
        compat.registerInitCallback(callback)
    }

    companion object {
        @JvmStatic
        fun get(): FontLoader = FontLoader(EmojiCompat.get())
    }
}
