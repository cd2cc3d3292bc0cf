package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Width of the screen the UI sizes are designed for, in design units. */
private const val DESIGN_WIDTH = 1920f

/** Converts a size in design units to dp for the current screen width. */
@Composable
@ReadOnlyComposable
fun scaledDp(value: Float): Dp = (value * LocalConfiguration.current.screenWidthDp / DESIGN_WIDTH).dp

/** Converts a text size in design units to sp for the current screen width. */
@Composable
@ReadOnlyComposable
fun scaledSp(value: Float): TextUnit = (value * LocalConfiguration.current.screenWidthDp / DESIGN_WIDTH).sp

/** [scaledDp] for code that drives the [Composer] by hand. */
@OptIn(InternalComposeApi::class)
fun scaledDp(value: Float, composer: Composer): Dp =
    (value * composer.consume(LocalConfiguration).screenWidthDp / DESIGN_WIDTH).dp

/** [scaledSp] for code that drives the [Composer] by hand. */
@OptIn(InternalComposeApi::class)
fun scaledSp(value: Float, composer: Composer): TextUnit =
    (value * composer.consume(LocalConfiguration).screenWidthDp / DESIGN_WIDTH).sp
