/*
 * Sets the controller's playback scale: when open, to the controller's saved state if there is
 * one, otherwise to VideoScale.DEFAULT.
 */
package app.live.host

import app.ixlelor.VideoScale

@Suppress("SameParameterValue")
class ResetStateAction(val open: Boolean, val controller: LiveHost) {
    fun resetState() {
        // Each branch writes only when the value differs, and a null saved state while open leaves
        // the flow untouched.
        controller.controller.also { controllerActual ->
            if (open) {
                controllerActual.state?.also { s ->
                    if (controllerActual.playbackFlow.value != s) {
                        controllerActual.playbackFlow.value = s
                    }
                }
            } else {
                VideoScale.DEFAULT.also { s ->
                    if (controllerActual.playbackFlow.value != s) {
                        controllerActual.playbackFlow.value = s
                    }
                }
            }
        }
    }
}
