/*
 * Bound to the main looper, so onTimeout always runs on the main thread; messages other than 1 are
 * ignored.
 */
package app.receivers

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Main-thread handler of the bridge keep-alive: message 1 is the keep-alive timeout and runs
 * [onTimeout].
 */
class KeepAliveHandler(private val onTimeout: Runnable) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 1) {
            onTimeout.run()
        }
    }
}
