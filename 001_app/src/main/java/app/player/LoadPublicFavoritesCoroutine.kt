/*
 * Loads public prospects for a week range and publishes them, together with the item's home and
 * away teams, into the view model's loading state. The loading state is set first. Any Exception
 * from the work is logged and leaves the error state. Missing short names fall back to "Home" and
 * "Away", and the team ids come from the favorite arguments.
 */
package app.player

import android.util.Log
import app.model.ContentItem
import app.model.Team
import kotlinx.coroutines.CoroutineScope

class LoadPublicFavoritesCoroutine(
    val `$receiver`: PlayerViewModel,
    val `$startWeek`: Long,
    val `$endWeek`: Long,
    val `$favHome`: String,
    val `$contentItem`: ContentItem,
    val `$favAway`: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        `$receiver`.loadingState.value = PublicFavoritesLoading
        try {
            val publicFavs = `$receiver`.loadPublicProspects(`$startWeek`, `$endWeek`)
            val homeName = `$contentItem`.homeTeamShortName ?: "Home"
            val homeTeam = Team(`$favHome`, homeName, `$contentItem`.homeTeamLogoUrl, false)
            val awayName = `$contentItem`.awayTeamShortName ?: "Away"
            val awayTeam = Team(`$favAway`, awayName, `$contentItem`.awayTeamLogoUrl, false)
            val teams = listOf(homeTeam, awayTeam)
            `$receiver`.loadingState.value = NotLoggedInWithData(teams, publicFavs)
        } catch (e: Exception) {
            Log.e("PlayerViewModel", "Failed to load public favorites", e)
            `$receiver`.loadingState.value = PublicFavoritesError
        }
    }
}
