package app.model

/**
 * A plain class rather than a data class, so there is no copy() or componentN. Value equality
 * comes only from the overrides below.
 */
class Country(
    val code: String,
    val name: String,
    val dialCode: String?,
) {
    /** ISO country code; the same value as [code]. */
    val isoCode: String get() = code

    /** ISO country code; the same value as [code]. */
    val countryCode: String get() = code

    /** Name shown in the country picker; the same value as [name]. */
    val displayName: String get() = name

    /**
     * Two countries are equal only when code, name and dialCode all match. A null dialCode equals
     * only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Country) return false

        if (code != other.code) return false
        if (name != other.name) return false
        if (dialCode != other.dialCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = result * 31 + name.hashCode()
        // A null dialCode contributes 0 through Any?.hashCode().
        result = result * 31 + dialCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "Country(code=$code, name=$name, dialCode=$dialCode)"
    }
}
