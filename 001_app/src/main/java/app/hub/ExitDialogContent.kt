package app.hub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFonts

/** Body of the exit dialog: the question, then Cancel (focused first) and Exit. */
@Composable
fun ExitDialogContent(onCancel: () -> Unit, onExit: () -> Unit) {
    val cancelFocus = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .width(420.dp)
            .background(Color(0xFF1A1A1A), RoundedCornerShape(12.dp))
            .padding(28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        Text(
            text = "Do you want to exit the app?",
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.titleFont,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            DialogButton("Cancel", onCancel, Modifier.focusRequester(cancelFocus))
            DialogButton("Exit", onExit, Modifier)
        }
    }
    LaunchedEffect(Unit) { cancelFocus.requestFocus() }
}

/** A button of the dialog: the focused one is filled white with dark text, the other dark with white text. */
@Composable
private fun DialogButton(text: String, onClick: () -> Unit, modifier: Modifier) {
    val focused = remember { mutableStateOf(false) }
    Button(
        onClick = onClick,
        modifier = modifier.onFocusChanged { focused.value = it.isFocused },
        colors = ButtonDefaults.buttonColors(
            containerColor = if (focused.value) Color.White else Color(0xFF3A3A3A),
            contentColor = if (focused.value) Color(0xFF0D0D0D) else Color.White,
        ),
    ) {
        Text(text = text, fontFamily = AppFonts.primary, fontWeight = if (focused.value) FontWeight.Bold else FontWeight.Normal)
    }
}
