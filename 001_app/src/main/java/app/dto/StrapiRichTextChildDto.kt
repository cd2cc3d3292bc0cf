/*
 * One inline rich-text node: its text or link url plus bold, italic, underline and strikethrough
 * flags, each null when absent.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Children reuse this same type, so inline nodes can nest to any depth.
 */
data class StrapiRichTextChildDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("bold") val bold: Boolean? = null,
    @SerializedName("italic") val italic: Boolean? = null,
    @SerializedName("underline") val underline: Boolean? = null,
    @SerializedName("strikethrough") val strikethrough: Boolean? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("children") val children: List<StrapiRichTextChildDto>? = null,
)
