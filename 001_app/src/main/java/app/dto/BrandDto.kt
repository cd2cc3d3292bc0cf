package app.dto

/**
 * Every field defaults to null, so an empty brand object still deserializes.
 */
data class BrandDto(
    @field:U9.b_2("id") val id: Long? = null,
    @field:U9.b_2("name") val name: String? = null,
    @field:U9.b_2("acronym") val acronym: String? = null,
    @field:U9.b_2("source") val source: String? = null
)
