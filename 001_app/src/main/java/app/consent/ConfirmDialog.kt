package app.consent

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Confirmation dialog with confirm and cancel actions.
 * Back press and dismissal both cancel.
 */
@Composable
fun ConfirmDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered once, so the back handler keeps the first onCancel even if a later recomposition
    // passes another.
    val onBack = remember { { onCancel() } }
    // Back press routes to cancel instead of the enclosing screen's back handling.
    BackHandler(onBack = onBack)
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Row {
            OutlinedButton(onClick = onCancel) { Text(text = "Cancel") }
            Button(onClick = onConfirm) { Text(text = "Confirm") }
        }
    }
}

/** A zero minimum width; the generated view model key map reads it. */
const val MinWidthZero: Int = 0
