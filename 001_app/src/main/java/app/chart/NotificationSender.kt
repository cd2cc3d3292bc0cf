/*
 * Both public methods build the message and call post. post replaces the value of events with a
 * new AppNotification carrying the icon, the text, a fixed 3000 ms duration and a fresh key.
 * eventFlow is the same state, read-only. A new post overwrites any notification not yet shown.
 */
package app.chart

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.ralvonex.ballylive.R
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Posts the "notify me" banners: the latest event waits in [events] until the banner
 * ([Banner]/[NotificationCycle]) has shown it and clears it again.
 */
class NotificationSender {
    val events = MutableStateFlow<AppNotification?>(null)
    val eventFlow: StateFlow<AppNotification?> = events.asStateFlow()

    /** Each posted event gets its own key, so the same message twice still restarts the banner. */
    private val nextKey = AtomicLong()

    /** A subscription was turned on: check icon, the confirmation highlighted. */
    fun showHighlighted() {
        post(
            R.drawable.ic_check,
            buildAnnotatedString {
                // Only the first sentence is bold.
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("Notifications on.") }
                append(" We'll let you know when it starts.")
            },
        )
    }

    /** A subscription was turned off. */
    fun showNotification() {
        post(R.drawable.ic_add, AnnotatedString("Notifications off."))
    }

    private fun post(iconRes: Int, message: AnnotatedString) {
        // incrementAndGet is atomic and starts at 1, so keys stay distinct even when posts come
        // from different threads.
        events.value = AppNotification(iconRes, message, DURATION_MS, nextKey.incrementAndGet())
    }

    private companion object {
        const val DURATION_MS = 3_000L
    }
}
