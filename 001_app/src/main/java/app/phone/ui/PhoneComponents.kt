/*
 * Draws a phone-number entry row in two pieces: a country chip showing a flag and dial code, and a
 * field that displays the caller's text grouped with dashes. Neither composable holds the number
 * or the country; the caller passes them in and handles clicks. The chip keeps only its own focus
 * flag, which switches its fill and border while it is enabled. The field reformats its input on
 * every recomposition and draws a thin bar after the digits.
 */
package app.phone.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.model.Country
import app.util.flagOf
import ui.colors.AppColors
import ui.modifier.onClickAction
import ui.scaling.scaledDp
import ui.scaling.scaledSp
import ui.theme.ColorTokens
import ui.theme.Dimensions
import ui.theme.TypographyTokens

/**
 * Fill used by the chip whenever it is unfocused or disabled.
 */
private val accentColor = Color(0xFF3D4045)
private val borderColor = Color.d.copy(alpha = 0.20f)

@Composable
fun CountrySelector(
    country: Country?,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean
) {
    // Remembered across recompositions and written by onFocusChanged below, so a focus change
    // redraws the chip's fill and border.
    val isFocused = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(Dimensions.cornerRadius)

    Row(
        horizontalArrangement = Arrangement.spacedBy(scaledDp(8f)),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .background(
                color = when {
                    // Focus styling applies only while enabled, so a disabled chip keeps the
                    // neutral colors even if the flag is still true.
                    enabled && isFocused.value -> Color.d.copy(alpha = 0.16f)
                    else -> accentColor
                },
                shape = shape
            )
            .border(
                Dimensions.borderWidth,
                when {
                    enabled && isFocused.value -> Color.d
                    else -> borderColor
                },
                shape
            )
            .onFocusChanged {
                // This sits before focusable in the chain so it observes the focus state of that
                // focusable.
                isFocused.value = it.isFocused
            }
            .focusable(enabled = enabled)
            .onClickAction {
                // The click handler stays attached when disabled, and this guard drops the call.
                if (enabled) onClick()
            }
            .padding(
                horizontal = scaledDp(20f),
                vertical = scaledDp(8f)
            )
    ) {

        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(scaledDp(26f))
                .clip(CircleShape)
        ) {
            // Builds the flag from the country code with flagOf, and shows a globe when the
            // country or its code is null.
            Text(
                text = country?.countryCode?.let(::flagOf) ?: "🌍",
                fontSize = scaledSp(20f)
            )
        }

        // Falls back to "+1" when no country is given.
        Text(
            text = country?.dialCode ?: "+1",
            color = Color.d,
            fontSize = scaledSp(22f),
            fontWeight = FontWeight.h,
            fontFamily = TypographyTokens.fontFamilies
        )
    }
}

@Composable
fun PhoneNumberField(
    value: String,
    enabled: Boolean,
    modifier: Modifier
) {
    val shape = RoundedCornerShape(Dimensions.cornerRadius)

    // Keeps only digits, capped at ten. For example, "(555) 123-4567 x9" gives "5551234567", and
    // the eleventh digit, 9, is cut.
    val digitsOnly = buildString {
        value.forEach {
            if (it.isDigit()) {
                append(it)
            }
        }
    }.take(10)

    // Groups the digits as 3-3-rest: "5551234567" becomes "555-123-4567", "55512" becomes
    // "555-12", and "555" stays as it is.
    val formatted = when {
        digitsOnly.length > 6 ->
            digitsOnly.take(3) + "-" +
                    digitsOnly.drop(3).take(3) + "-" +
                    digitsOnly.drop(6)
        digitsOnly.length > 3 ->
            digitsOnly.take(3) + "-" +
                    digitsOnly.drop(3)
        else -> digitsOnly
    }

    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = modifier
            .background(
                AppColors.outline,
                shape
            )
            .border(
                Dimensions.borderWidth,
                when {
                    enabled -> ColorTokens.selected
                    else -> Color.d.copy(alpha = 0.28f)
                },
                shape
            )
            .padding(horizontal = scaledDp(20f))
    ) {
        // Checks the raw value, not digitsOnly, so a non-empty value with no digits, such as
        // "abc", shows empty text and the bar instead of the placeholder.
        if (value.isEmpty()) {
            Text(
                text = "Phone Number",
                color = Color.d.copy(alpha = 0.32f),
                fontSize = scaledSp(22f),
                fontFamily = TypographyTokens.fontFamilies
            )
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = formatted,
                    color = Color.d,
                    fontSize = scaledSp(24f),
                    fontWeight = FontWeight.g,
                    fontFamily = TypographyTokens.fontFamilies
                )
                // Thin cursor bar after the entered digits
                Box(
                    Modifier
                        .padding(start = 3.dp)
                        .size(width = 2.dp, height = scaledDp(26f))
                        .background(Color.d, RectangleShape)
                )
            }
        }
    }
}
