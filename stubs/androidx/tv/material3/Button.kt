// Stand-in for androidx.tv:tv-material (not served): the TV Button, handed on to Compose material3's Button.
package androidx.tv.material3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    // Draws material3's button, whereas the TV library's Button scales and glows on focus.
    androidx.compose.material3.Button(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
}
