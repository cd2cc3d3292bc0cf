/*
 * Wraps a CMS page's JSON. The defaults give an empty component list when data or components are
 * absent.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * A CMS page ("home", "milb-zone"): its components in display order.
 */
data class CmsPageResponse(
    @SerializedName("data") val data: CmsPageDataDto = CmsPageDataDto(),
)

data class CmsPageDataDto(
    @SerializedName("components") val components: List<CmsComponentDto> = emptyList(),
)
