/*
 * Packs several unrelated composable bodies and one layout measure step behind a single invoke,
 * with type picking the branch and payload cast to what that branch needs. Only branch 1 reads all
 * three arguments, as measure scope, measurable and constraints, and only it returns a real
 * result. Branch 3 reads just the first argument as a throwable, and the other branches ignore the
 * arguments and return Unit. A payload or argument of the wrong type for the chosen branch fails
 * its cast with ClassCastException.
 */
package app.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chart.AppNotification
import app.chart.NotificationBackground
import app.chart.NotificationBorder
import app.chart.NotificationText
import app.chat.ui.QrCodeContent
import app.theme.PrimaryFontFamily
import app.theme.SecondaryFontFamily
import app.ui.scaledDp
import app.ui.scaledSp

// Several small lambdas share this class; [type] selects which body runs.
internal class ContentLambda constructor(private val payload: Any?, private val type: Int) {
    @Composable
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Types 0 through 6 are matched explicitly; any other value falls through to the toast box
        // at the end.
        when (type) {
        0 -> {
            // A null payload returns early, so nothing is drawn for this slot.
            val status = payload as Countdown? ?: return Unit
            CountdownView(status, onRemove = null)
        }
        1 -> {
            val measureScope = p1 as MeasureScope
            // The child is measured once with the incoming constraints unchanged, so the reported
            // size is exactly the child's size.
            val placeable = (p2 as Measurable).measure(p3 as Constraints)
            val alignmentOffset = Dp.Unspecified
            // Without an explicit offset the alignment line sits in the middle of the placeable.
            val linePosition = if (alignmentOffset == Dp.Unspecified) {
                // This is half the width when the payload's l is Orientation.Vertical, and half
                // the height otherwise; for a 200 by 80 child that is 100 or 40 pixels.
                if ((payload as T.s0_2).l == Orientation.Vertical) placeable.width / 2 else placeable.height / 2
            } else {
                with(measureScope) { alignmentOffset.roundToPx() }
            }
            // The map entry exposes the computed position to the parent as an alignment line, and
            // placeRelative mirrors the placement in right-to-left layouts.
            return measureScope.layout(placeable.width, placeable.height, mapOf(T.p0_2.e to linePosition)) {
                placeable.placeRelative(0, 0)
            }
        }
        2 -> {
            val paddingValues = payload as PaddingValues
            ProvideTextStyle(MaterialTheme.typography.labelLarge) {
                PaddedContent(paddingValues)
            }
        }
        3 -> {
            val throwable = p1 as Throwable
            (payload as X.w0_2).invoke(throwable)
        }
        4 -> {
            // Reading the state's value here ties this body to it, so a new notification
            // recomposes it and a null one draws nothing.
            val notification = (payload as MutableState<AppNotification?>).value ?: return Unit
            val shape = CircleShape
            val iconSize = scaledDp(36f)
            val fontSize = scaledSp(30f)
            // In unscaled units, a height of 76 minus 18 of padding above and below leaves 40 for
            // content, enough for the 36 icon.
            Row(
                modifier = Modifier
                    .background(NotificationBackground, shape)
                    .border(0.5.dp, NotificationBorder, shape)
                    .height(scaledDp(76f))
                    .padding(vertical = scaledDp(18f))
                    .padding(start = scaledDp(18f), end = scaledDp(24f)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(notification.icon), contentDescription = null, modifier = Modifier.size(iconSize))
                Spacer(modifier = Modifier.width(scaledDp(18f)))
                Text(text = notification.message, color = NotificationText, fontSize = fontSize, fontFamily = SecondaryFontFamily)
            }
        }
        5 -> {
            QrCodeContent(marker = payload as PlaybackMarker, onAction = null)
        }
        6 -> {
            (payload as ld.h_2).b()
        }
        else -> {
            Box(
                modifier = Modifier
                    .background(Color(0xFF1A1A2E), RoundedCornerShape(scaledDp(12f)))
                    .padding(horizontal = scaledDp(48f), vertical = scaledDp(27f))
            ) {
                Text(
                    text = (payload as LoginUiState?)!!.toastMessage ?: "",
                    color = Color.LightGray,
                    fontSize = scaledSp(33f),
                    fontWeight = FontWeight.Bold,
                    fontFamily = PrimaryFontFamily
                )
            }
        }
        }
        return Unit
    }

}
