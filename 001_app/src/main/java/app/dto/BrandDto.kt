/*
 * Gson-mapped brand record; every field defaults to null, so absent JSON keys leave nulls.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class BrandDto(
    @field:SerializedName("id") val id: Long? = null,
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("acronym") val acronym: String? = null,
    @field:SerializedName("source") val source: String? = null
)
