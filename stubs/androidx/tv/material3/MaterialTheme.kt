// Stand-in for androidx.tv:tv-material (not served): the TV MaterialTheme accessors, read from Compose material3's theme.
package androidx.tv.material3

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object MaterialTheme {
    /**
     * Gives material3's Typography type, not TV material's own.
     */
    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = androidx.compose.material3.MaterialTheme.typography
}
