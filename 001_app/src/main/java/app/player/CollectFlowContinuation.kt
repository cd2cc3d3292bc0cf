/*
 * Copies each value from the viewer-count socket's connection state into viewerState.isConnected.
 */
package app.player

internal suspend fun PlayerViewModel.collectFlow() {
        viewerCountSocket.connectionState.collect { newState ->
            newState as Boolean
            viewerState = viewerState.copy(isConnected = newState)
        }
    }
