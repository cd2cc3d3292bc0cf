/*
 * Builds the Material 3 theme from packed colour tokens and resource fonts. tokenColor turns each
 * packed long into a Compose colour, and those colours fill the fixed dark and light schemes.
 * AppTheme chooses between the fixed schemes and the system's dynamic schemes, then applies the
 * one shared typography. The fonts, typography and fixed schemes are top-level values, built once
 * when first used and reused by every call.
 */
package ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app theme: the Compose form of [ColorSchemeProvider.ThemeContent] with the typography of
 * [TypographyTokens] (Java sources that cannot build Compose's value-class types themselves).
 */

/** Reads a color packed by Compose into a Java long, as the fields of [ColorTokens] hold them. */
internal fun tokenColor(packed: Long): Color = Color(packed.toULong())

/** Resource-backed app fonts, one per weight. */
val AppFontFamily: FontFamily = FontFamily(
    Font(2131296262, FontWeight.Normal),
    Font(2131296256, FontWeight.Bold),
    Font(2131296258, FontWeight.SemiBold),
    Font(2131296260, FontWeight.ExtraBold),
)

/** Typography used by [AppTheme]; styles not given here keep the library defaults. */
val AppTypography: Typography = Typography(
    // 16 size with 24 line height.
    bodyLarge = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default,
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
    ),
    // labelLarge and labelSmall differ only in size (13 and 10); line height is left unspecified.
    labelLarge = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFontFamily,
        letterSpacing = 0.sp,
    ),
    labelSmall = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFontFamily,
        letterSpacing = 0.sp,
    ),
)

/** Fixed dark scheme: only primary, secondary and tertiary are set, the rest keep defaults. */
private val DarkColors = darkColorScheme(
    primary = tokenColor(ColorTokens.primary),
    secondary = tokenColor(ColorTokens.onPrimary),
    tertiary = tokenColor(ColorTokens.primaryContainer),
)

/** Light counterpart with the secondary tokens in the primary positions. */
private val LightColors = lightColorScheme(
    primary = tokenColor(ColorTokens.secondary),
    secondary = tokenColor(ColorTokens.onSecondary),
    tertiary = tokenColor(ColorTokens.secondaryContainer),
)

/**
 * Picks the color scheme (system dynamic colors on API 31+, otherwise the fixed schemes built
 * from [ColorTokens]) and wraps [content] in the theme with [AppTypography].
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Dynamic colour wins whenever it is enabled and the device runs API 31 or newer; darkTheme
    // then only picks the light or dark variant.
    val colorScheme = when {
        // The API check guards the dynamic scheme functions, which exist only on 31+; older
        // devices fall through to the fixed schemes.
        dynamicColor && Build.VERSION.SDK_INT >= 31 -> {
            // LocalContext is read only in this branch, since only the dynamic schemes need it.
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        // E.g. dynamicColor true on API 30 with darkTheme true lands here and uses DarkColors.
        darkTheme -> DarkColors
        else -> LightColors
    }
    // Typography is the same for every scheme; only the colours vary.
    MaterialTheme(colorScheme = colorScheme, typography = AppTypography, content = content)
}
