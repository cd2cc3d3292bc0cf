/*
 * Wraps two ChatApi calls in Result values. fetchUserProfile condenses the profile statistics into
 * a UserProfile2 of games played, correct picks and rank. fetchResult returns the data field of
 * the user profile response for one id.
 */
package app.chat

import app.network.api.ChatApi
import app.model.UserProfile2
import retrofit2.HttpException
import app.model.UserProfile

class ProfileRepository(
    val apiService: ChatApi,
) {
    suspend fun fetchUserProfile(): Result<UserProfile2> {
        return try {
            val userStats = apiService.getProfileStatistics()
            Result.success(UserProfile2(userStats.gamesPlayed, userStats.correctPicks, userStats.rank))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    suspend fun fetchResult(id: String): Result<UserProfile> {
        return try {
            val userStats = apiService.getUserProfile(id)
            Result.success(userStats.data)
        } catch (e: Throwable) {
            Result.failure(e)
        }.recoverCatching { error ->
            // Failures are passed on unchanged.
            if (error is HttpException) {
                throw error
            }
            throw error
        }
    }
}
