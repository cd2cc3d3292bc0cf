package app.dto

import com.google.gson.annotations.SerializedName

/**
 * A legal document page (privacy policy, terms, FAQ) as served by the CMS.
 */
data class DocumentDto(
    @SerializedName("data") val data: StrapiPageDataDto? = null,
)
