package app.model

/**
 * Domain model for user's country information
 *
 * @property name Country name (nullable)
 * @property code Country code (nullable)
 * @property flag Country flag (nullable)
 * @property dialCode International dialing code (nullable)
 */
data class UserProfileCountry(
    val name: String?,
    val code: String?,
    val flag: String?,
    val dialCode: String?
)
