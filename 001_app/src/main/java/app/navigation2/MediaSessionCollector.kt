/*
 * Feeds the activity's background player flags into a ProgramCollector bound to the media session,
 * suspending until cancelled.
 */
package app.navigation2

import android.media.session.MediaSession
import app.player.ProgramCollector
import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity

suspend fun mediaSessionCollector(activity: MainActivity, mediaSession: MediaSession): Nothing {
    activity.backgroundPlayerController.flags.collect(ProgramCollector(10, activity, mediaSession))
}
