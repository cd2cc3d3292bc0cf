/*
 * Draws the rewards overlay as a fixed-width, dark, rounded column whose content depends on the
 * sign-in state. Signed in, it shows a caption and a white square that holds the QR bitmap, a
 * spinner, or an unavailable note. Signed out, it shows a caption and a sign-in button. One
 * FocusRequester is attached to whichever focusable element the current branch shows. An effect
 * keyed on the sign-in state then requests focus on it, while keepsFocus stops remote navigation
 * from leaving the panel.
 */
package app.hub

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.foundation.focusable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.BitmapSuccess
import app.player.PlaybackMarker
import app.player.QrLoading
import app.theme.AppFonts

/**
 * Rewards overlay under the top actions: signed in, the QR code that opens the rewards page on a
 * phone (loading, the code, or a note that it is unavailable); signed out, an invitation to sign in
 * that runs [onSignIn].
 */
@Composable
fun PlayerHub(isSignedIn: Boolean, qrCode: PlaybackMarker?, onSignIn: () -> Unit, modifier: Modifier?) {
    // Remembered so the same requester survives recomposition and stays attached as the branch
    // switches between the QR box and the button.
    val focus = remember { FocusRequester() }
    // Modifier order matters here: the first padding places the panel, the background fills what
    // lies inside it, and the second padding insets the content from the rounded edge.
    Column(
        modifier = (modifier ?: Modifier)
            .padding(top = 110.dp, end = 48.dp)
            .width(300.dp)
            .background(Color(0xF21A1A1A), RoundedCornerShape(12.dp))
            .padding(20.dp)
            .keepsFocus(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        if (isSignedIn) {
            Text(
                text = "Scan to see your rewards",
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = AppFonts.titleFont,
                textAlign = TextAlign.Center,
            )
            // Made focusable so the signed-in branch still has a target for the focus request,
            // even though it has no button.
            Box(
                modifier = Modifier.size(180.dp).background(Color.White, RoundedCornerShape(8.dp))
                    .focusRequester(focus).focusable(),
                contentAlignment = Alignment.Center,
            ) {
                when (qrCode) {
                    is BitmapSuccess -> Image(
                        bitmap = qrCode.bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.size(170.dp),
                    )
                    // A null marker and QrLoading both mean the code is still coming; any other
                    // marker that is not a BitmapSuccess shows the unavailable note.
                    null, QrLoading -> CircularProgressIndicator(color = Color.Black)
                    else -> Text(
                        text = "Rewards are not available right now",
                        color = Color.Black,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(12.dp),
                    )
                }
            }
        } else {
            Text(
                text = "Sign in to earn rewards while you watch",
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = AppFonts.titleFont,
                textAlign = TextAlign.Center,
            )
            Button(onClick = onSignIn, modifier = Modifier.focusRequester(focus)) {
                Text(text = "Sign In", fontFamily = AppFonts.primary)
            }
        }
    }
    // Keyed on isSignedIn, so it runs after the first composition and again each time the sign-in
    // state flips, moving focus to whichever element the new branch attached the requester to.
    LaunchedEffect(isSignedIn) { focus.requestFocus() }
}
