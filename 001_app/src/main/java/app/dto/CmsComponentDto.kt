/*
 * Describes one CMS layout component and derives from it whether it shows on ctv and which type
 * filter to send to the API.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class CmsComponentDto(
    @SerializedName("__component") val component: String,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String,
    @SerializedName("types") val types: List<String>? = null,
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("paginate") val paginate: Boolean? = null,
    @SerializedName("platforms") val platforms: List<String>? = null,
    @SerializedName("brands") val brands: List<String>? = null,
    @SerializedName("filtered_ids") val filteredIds: String? = null,
    @SerializedName("filter_prospects") val filterProspects: List<String>? = null,
    @SerializedName("rehabs") val rehabs: List<Any>? = null,
) {
    /**
     * A missing or empty platforms list counts as available everywhere, so only a non-empty list
     * lacking "ctv" gives false.
     */
    val isCtvAvailable: Boolean
        get() = platforms.isNullOrEmpty() || platforms.contains("ctv")

    // Maps CMS content types to API filter values, comma-joined without duplicates.
    val typeFilter: String?
        get() {
            // Example: types [live, linear, zone, promo] maps to linear, linear, milb_zone, drops
            // promo, and distinct then joins "linear,milb_zone".
            val typeParts = types?.mapNotNull { type ->
                when (type) {
                    "linear", "live" -> "linear"
                    "zone" -> "milb_zone"
                    else -> null
                }
            }?.distinct()?.joinToString(",")
            // Null types, or types with no mapped entry, give null, not "".
            return typeParts?.takeIf { it.isNotEmpty() }
        }
}
