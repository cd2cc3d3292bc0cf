package app.hub

import androidx.lifecycle.ViewModel
import app.player.BackgroundPlayerController
import app.player.WatchProgressTracker

/** Gives the shell the app's background player and the tracker that saves watch progress. */
class PlaybackViewModel(
    val controller: BackgroundPlayerController,
    val watchProgressTracker: WatchProgressTracker,
) : ViewModel()
