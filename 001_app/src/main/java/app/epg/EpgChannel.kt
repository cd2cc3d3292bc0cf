/*
 * Holds a guide channel's id, display name and optional logo URL.
 */
package app.epg

data class EpgChannel(
    val id: String,
    val name: String,
    val logoUrl: String?,
)
