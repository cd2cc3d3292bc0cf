/*
 * One rich-text block: its type, level and format, plus the inline child nodes it holds.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class StrapiRichTextBlockDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("children") val children: List<StrapiRichTextChildDto>? = null,
)
