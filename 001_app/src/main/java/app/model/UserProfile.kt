package app.model

/**
 * Domain model for user profile information
 *
 * @property userId Unique user identifier
 * @property nickname User's nickname
 * @property displayName User's display name
 * @property avatarUrl URL to user's avatar image (nullable)
 * @property country User's country information (nullable)
 * @property numberId User's number ID (nullable)
 * @property createdAt User's creation date (nullable)
 * @property isFriend User's friend status
 * @property isOnline User's online status (nullable)
 * @property isWatching User's watching status (nullable)
 * @property watchingChannelName Channel name user is watching (nullable)
 * @property watchingChannelId Channel ID user is watching (nullable)
 * @property firstName User's first name (nullable)
 * @property lastName User's last name (nullable)
 * @property email User's email address (nullable)
 * @property phoneNumber User's phone number (nullable)
 * @property birthDate User's birth date (nullable)
 */
data class UserProfile(
    val userId: String,
    val nickname: String?,
    val displayName: String,
    val avatarUrl: String?,
    val country: UserProfileCountry?,
    val numberId: Long?,
    val createdAt: String?,
    val isFriend: Boolean,
    val isOnline: Boolean?,
    val isWatching: Boolean?,
    val watchingChannelName: String?,
    val watchingChannelId: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phoneNumber: String?,
    val birthDate: String?
)
