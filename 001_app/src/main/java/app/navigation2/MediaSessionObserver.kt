/*
 * Runs the media session collector only while the activity is STARTED, cancelling it on stop and
 * restarting on the next start.
 */
package app.navigation2

import android.media.session.MediaSession
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity

suspend fun mediaSessionObserver(activity: MainActivity, mediaSession: MediaSession) {
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        mediaSessionCollector(activity, mediaSession)
    }
}
