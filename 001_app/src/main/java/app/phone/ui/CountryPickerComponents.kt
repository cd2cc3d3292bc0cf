/*
 * Renders a scrollable country list for D-pad navigation, where each row shows a flag, the country
 * name and a radio-style ring marking the chosen country. CountryPicker puts a divider and a
 * spacer before the list and draws a gradient over its bottom edge. On first composition it
 * scrolls near the chosen row and moves focus to it through a FocusRequester that only that row
 * carries. Rows pass clicks up through onSelectCountry and keep no selection of their own, only
 * whether they have focus.
 */
package app.phone.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import E5.ColorTokens
import E5.Dimensions
import E5.FontTokens
import E5.LineColors
import Gb.dpadClickable
import app.model.Country
import l1.flagEmoji
import q4.scaledDp
import q4.scaledSp

private val highlightColor = Color.White.copy(alpha = 0.12f)
private val baseColor = Color.White
private val mutedColor = baseColor.copy(alpha = 0.4f)
private val pillShape = RoundedCornerShape(8)

@Composable fun CountryRow(country: Country, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
  // Despite its name, this tracks focus and not selection: onFocusChanged below sets it, and it
  // drives the white background, the black label and the darker ring.
  val isSelected = remember { mutableStateOf(false) }
  // Focus wins over selection: a focused row is solid white, an unfocused chosen row gets the
  // faint 12% white highlight, and every other row is transparent.
  val rowBackground = if (isSelected.value) baseColor else if (selected) highlightColor else Color.Transparent
  val rowLabelColor = if (isSelected.value) Color.Black else Color.White

  // onFocusChanged comes before focusable so it sees that node's focus, and background comes
  // before padding so the fill covers the whole pill.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .height(scaledDp(68f))
      .clip(pillShape)
      .background(rowBackground)
      .onFocusChanged { isSelected.value = it.isFocused }
      .focusable()
      .dpadClickable(onClick)
      .padding(horizontal = scaledDp(9f), vertical = scaledDp(9f)),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(scaledDp(18f)),
  ) {
    Box(
      modifier = Modifier.size(scaledDp(34f)).clip(CircleShape),
      contentAlignment = Alignment.Center,
    ) {
      Text(text = flagEmoji(country.isoCode), fontSize = scaledSp(34f))
    }
    // Weight 1 gives the name all space left between flag and ring, which pushes the ring to the
    // row's end.
    Text(
      text = country.countryName,
      modifier = Modifier.weight(1f),
      color = rowLabelColor,
      fontSize = scaledSp(26f),
      fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
      fontFamily = FontTokens.body,
    )
    // radio-style indicator: solid ring with a dot when selected
    Box(
      modifier = Modifier
        .size(scaledDp(26f))
        .then(
          if (selected) Modifier.border(scaledDp(2f), Color.White, CircleShape)
          else Modifier.border(
            Dimensions.borderWidth,
            if (isSelected.value) Color.Black.copy(alpha = 0.4f) else mutedColor,
            CircleShape,
          )
        ),
      contentAlignment = Alignment.Center,
    ) {
      // Unchosen rings use the thinner border, dark on a focused row so it shows against the white
      // fill; only the chosen row gets the accent dot.
      if (selected) {
        Box(modifier = Modifier.size(scaledDp(16f)).background(ColorTokens.accent, CircleShape))
      }
    }
  }
}

@Composable fun CountryPicker(countries: List<Country>, selected: Country, onSelectCountry: (Country) -> Unit, modifier: Modifier = Modifier) {
  val listState = rememberLazyListState()
  val searchRequester = remember { FocusRequester() }
  // falls back to the first entry when the selected country is not in the list
  val idx = countries.indexOfFirst { it == selected }.coerceAtLeast(0)

  // Keyed on Unit, this runs once when the picker enters composition, so a later change to
  // selected neither rescrolls nor refocuses.
  LaunchedEffect(Unit) {
    ScrollToIndexTask(listState, idx, searchRequester).run()
  }

  // The divider and spacer are emitted before the Box, so they sit in the caller's layout and do
  // not take the modifier.
  Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(LineColors.divider))
  Spacer(modifier = Modifier.height(scaledDp(40f)))

  Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    LazyColumn(
      modifier = Modifier.fillMaxSize(),
      state = listState,
      verticalArrangement = Arrangement.spacedBy(0.dp),
    ) {
      // Equality with selected picks both the highlighted row and the row holding searchRequester;
      // if selected is absent, no row holds it and the focus request fails.
      items(countries) { country ->
        val isCurrent = country == selected
        CountryRow(
          country = country,
          selected = isCurrent,
          onClick = { onSelectCountry(country) },
          modifier = if (isCurrent) Modifier.focusRequester(searchRequester) else Modifier,
        )
      }
    }

    // fade out the bottom edge of the list
    Box(
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .fillMaxWidth()
        .height(scaledDp(60f))
        .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xFF0D0D0D))))
    )
  }
}
