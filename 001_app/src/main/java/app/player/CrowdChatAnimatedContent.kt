/*
 * Renders the crowd chat content as a three-argument composable lambda. It reads the marker, chat
 * UI state and visibility from state holders and passes them to ChatContent with five callbacks.
 * Like-toggle and QR-viewed handlers are method references bound to viewModel. Close and
 * controller callbacks are rebuilt when onClose or playbackController change. The focus callback
 * is built once. Every callback is cached through the composer, so an unchanged input reuses the
 * same object.
 */
package app.player

import app.chat.ui.ChatContent
import app.ui.scaledDp

class CrowdChatAnimatedContent(val viewModel: PlayerViewModel,
                               val onClose: () -> Unit,
                               val playbackController: PlaybackController2,
                               val markerState: X.a0_2,
                               val chatUiState: X.a0_2,
                               val isVisibleState: X.a0_2,
                               val qrCodeState: X.a0_2,
                               val resource: X.Z_2,
                               val resourceA: X.Z_2,
                               val resourceB: q0.w_2) :
    Function3<y.x_2, X.n_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: y.x_2, composer: X.n_2, changed: Int) {
        val marker = markerState.value as PlaybackMarker
        val uiState = chatUiState.value as ChatUiState
        val isVisible = isVisibleState.value as Boolean
        val composerImpl = composer as X.s_2
        val likeChanged = composerImpl.i(viewModel)
        var onLikeToggle = composerImpl.S()
        val empty = X.m_2.a
        if (likeChanged || onLikeToggle == empty) {
            // Rebuilding the reference whenever viewModel changes keeps it bound to the current
            // instance rather than an earlier one.
            val reference = viewModel::onCrowdChatLikeToggle
            composerImpl.o0(reference)
            onLikeToggle = reference
        }
        // A separate change check on the same viewModel guards its own cached slot.
        val qrChanged = composerImpl.i(viewModel)
        var onQrCodeViewed = composerImpl.S()
        if (qrChanged || onQrCodeViewed == empty) {
            val reference = viewModel::trackCrowdChatQrCodeViewed
            composerImpl.o0(reference)
            onQrCodeViewed = reference
        }
        // Both offsets go through scaledDp on each invocation, so they follow the current scaling.
        val modifier = G.J_2.s(l0.j_2.a, 0.0f, scaledDp(122.0f, composerImpl), scaledDp(27.0f, composerImpl), 0.0f, 9)
        val closeChanged = composerImpl.g(onClose)
        var closeAction = composerImpl.S()
        if (closeChanged || closeAction == empty) {
            // Rebuilt only when onClose changes; qrCodeState, resource and resourceA are captured
            // as they stand.
            closeAction = ChatOverlayCallback(onClose, qrCodeState, resource, resourceA, 0)
            composerImpl.o0(closeAction)
        }
        var focusAction = composerImpl.S()
        if (focusAction == empty) {
            // Kind 2 is passed as given; with no change check, this object is never replaced after
            // creation.
            focusAction = FocusRequestCallback(resourceB, qrCodeState, resource, 2)
            composerImpl.o0(focusAction)
        }
        val controllerChanged = composerImpl.i(playbackController)
        var controllerAction = composerImpl.S()
        if (controllerChanged || controllerAction == empty) {
            // Kind 1 is passed as given; it is recreated when playbackController changes.
            controllerAction = PlaybackControllerCallback(playbackController, 1)
            composerImpl.o0(controllerAction)
        }
        ChatContent(modifier, marker, uiState, isVisible, onLikeToggle as (Any?) -> Unit, closeAction as () -> Unit,
            onQrCodeViewed as () -> Unit, focusAction as () -> Unit, controllerAction as () -> Unit, composerImpl, 12582912)
    }
}
