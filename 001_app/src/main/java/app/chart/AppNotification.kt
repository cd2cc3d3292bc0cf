/*
 * Data for one notification: icon, text, display time and key.
 */
package app.chart

data class AppNotification(
    val iconRes: Int,
    val message: androidx.compose.ui.text.AnnotatedString,
    val durationMs: Long,
    val key: Long
)
