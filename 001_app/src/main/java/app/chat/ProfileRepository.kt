package app.chat

import app.api.ChatApi
import app.model.UserProfile2
import app.network.ApiException
import app.profile.toUserProfile2

class ProfileRepository(
    val apiService: ChatApi,
) {
    /**
     * Builds the profile from the statistics call only; any thrown error becomes a failed Result.
     */
    suspend fun fetchUserProfile(): Result<UserProfile2> {
        return try {
            val userStats = apiService.getUserStatistics()
            Result.success(UserProfile2(userStats.userId, userStats.email, userStats.displayName))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    suspend fun fetchResult(id: String): Result<UserProfile2> {
        return try {
            val userStats = apiService.getUserProfile(id)
            Result.success(userStats.toUserProfile2())
        } catch (e: Throwable) {
            Result.failure(e)
        }.recoverCatching { error ->
            // Failures are passed on unchanged.
            if (error is ApiException) {
                throw error
            }
            throw error
        }
    }
}
