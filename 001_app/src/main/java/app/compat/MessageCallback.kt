/*
 * Recycles the Glide Resource carried in msg.obj of messages whose what is 1.
 */
package app.compat

import android.os.Handler
import android.os.Message
import com.bumptech.glide.load.engine.Resource

/**
 * Main-looper callback that recycles the resources posted with what = 1.
 */
class MessageCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            (msg.obj as Resource<*>).recycle()
            return true
        }
        // Returning false lets the Handler's own handleMessage process any other message.
        return false
    }
}
