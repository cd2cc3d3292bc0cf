/*
 * One Strapi page record: its identifiers, created, updated and published times kept as raw
 * strings, and a body given as rich-text blocks.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class StrapiPageDataDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("documentId") val documentId: String? = null,
    @SerializedName("text") val text: List<StrapiRichTextBlockDto>? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
    @SerializedName("publishedAt") val publishedAt: String? = null,
)
