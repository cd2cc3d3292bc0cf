/*
 * Models one content entry: identity and titles, images, playback data, live and upcoming timing,
 * channel branding, saved state, game scores and team details, and assorted counters. Every
 * property except id, title, imageUrl, playbackInfo and isLive has a default, so callers name only
 * what they need. The hand-written equals, hashCode and toString replace the ones a data class
 * would generate, while copy and the component functions are still generated. equals and hashCode
 * walk the same properties in the same order, so any property added to the constructor has to be
 * added to both to keep equal items hashing alike.
 */
package app.model

import app.dto.PlaybackDto

/**
 * imageUrl and playbackInfo are nullable yet have no default, so a caller must pass them even when
 * the value is null. Most optional references default to null, but watchingCount,
 * friendsWatchingCount, topProspectsCount, favoriteTeamsCount and favoritePlayersCount default to
 * 0, so an item built without them is unequal to one built with an explicit null. saveProgramId is
 * computed from id once, at construction, so copy(id = x) keeps the old saveProgramId unless it is
 * passed as well.
 */
data class ContentItem(
    val id: String,
    val uuid: String? = null,
    val title: String,
    val titleHighlight: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val imageUrl: String?,
    val playbackInfo: PlaybackDto?,
    val isLive: Boolean,
    val isAiring: Boolean = false,
    val iconRes: Int? = null,

    val favoritesCount: Int? = null,

    val commentsCount: Int? = null,

    val chatId: String? = null,
    val leagueTag: String? = null,
    val viewsCount: String? = null,
    val viewerCountEntityId: Int? = null,
    val watchingCount: Int? = 0,
    val isUpcoming: Boolean = false,

    val startTime: Long? = null,
    val endTime: Long? = null,

    val channelName: String? = null,
    val brandName: String? = null,
    val channelLogoUrl: String? = null,
    // Falls back to the item's own id.
    val saveProgramId: String = id,
    val isSaved: Boolean = false,

    val milbLevel: String? = null,
    val gameId: Long? = null,

    val teamRank: Int? = null,
    val overallRank: Int? = null,
    val positionRankLabel: String? = null,

    val isRehab: Boolean = false,
    val isFinal: Boolean = false,
    val isReplayable: Boolean = false,
    val vodUrl: String? = null,

    val homeScore: Int? = null,
    val awayScore: Int? = null,
    val currentInning: Int? = null,
    val inningState: String? = null,
    val gameDate: String? = null,

    val homeTeamAbbr: String? = null,
    val awayTeamAbbr: String? = null,

    val homeTeamShortName: String? = null,
    val awayTeamShortName: String? = null,
    val homeTeamId: Long? = null,
    val awayTeamId: Long? = null,
    val homeTeamLogoUrl: String? = null,
    val awayTeamLogoUrl: String? = null,
    val homeWins: Int? = null,
    val homeLosses: Int? = null,
    val awayWins: Int? = null,
    val awayLosses: Int? = null,

    val isChannel: Boolean = false,
    val isProspect: Boolean = false,

    val friendsWatchingCount: Int? = 0,
    val topProspectsCount: Int? = 0,
    val favoriteTeamsCount: Int? = 0,
    val favoritePlayersCount: Int? = 0,

    val channelWhiteLogoUrl: String? = null,

    val broadcastType: String? = null,

    val resumeOffsetSeconds: Int? = null,
) {
    // Compares by value across every constructor property rather than by reference, so two
    // separately built items with identical data are equal. playbackInfo is compared through
    // PlaybackDto's own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check makes null and any non-ContentItem unequal, and it smart-casts other so
        // the property reads below compile.
        if (other !is ContentItem) return false

        // Kotlin's == on nullable properties treats two nulls as equal and treats null against a
        // value as unequal. The && chain stops at the first mismatch, so items that differ only in
        // resumeOffsetSeconds (null versus 30) still run every earlier comparison before returning
        // false.
        return id == other.id &&
                uuid == other.uuid &&
                title == other.title &&
                titleHighlight == other.titleHighlight &&
                subtitle == other.subtitle &&
                description == other.description &&
                imageUrl == other.imageUrl &&
                playbackInfo == other.playbackInfo &&
                isLive == other.isLive &&
                isAiring == other.isAiring &&
                iconRes == other.iconRes &&
                favoritesCount == other.favoritesCount &&
                commentsCount == other.commentsCount &&
                chatId == other.chatId &&
                leagueTag == other.leagueTag &&
                viewsCount == other.viewsCount &&
                viewerCountEntityId == other.viewerCountEntityId &&
                watchingCount == other.watchingCount &&
                isUpcoming == other.isUpcoming &&
                startTime == other.startTime &&
                endTime == other.endTime &&
                channelName == other.channelName &&
                brandName == other.brandName &&
                channelLogoUrl == other.channelLogoUrl &&
                saveProgramId == other.saveProgramId &&
                isSaved == other.isSaved &&
                milbLevel == other.milbLevel &&
                gameId == other.gameId &&
                teamRank == other.teamRank &&
                overallRank == other.overallRank &&
                positionRankLabel == other.positionRankLabel &&
                isRehab == other.isRehab &&
                isFinal == other.isFinal &&
                isReplayable == other.isReplayable &&
                vodUrl == other.vodUrl &&
                homeScore == other.homeScore &&
                awayScore == other.awayScore &&
                currentInning == other.currentInning &&
                inningState == other.inningState &&
                gameDate == other.gameDate &&
                homeTeamAbbr == other.homeTeamAbbr &&
                awayTeamAbbr == other.awayTeamAbbr &&
                homeTeamShortName == other.homeTeamShortName &&
                awayTeamShortName == other.awayTeamShortName &&
                homeTeamId == other.homeTeamId &&
                awayTeamId == other.awayTeamId &&
                homeTeamLogoUrl == other.homeTeamLogoUrl &&
                awayTeamLogoUrl == other.awayTeamLogoUrl &&
                homeWins == other.homeWins &&
                homeLosses == other.homeLosses &&
                awayWins == other.awayWins &&
                awayLosses == other.awayLosses &&
                isChannel == other.isChannel &&
                isProspect == other.isProspect &&
                friendsWatchingCount == other.friendsWatchingCount &&
                topProspectsCount == other.topProspectsCount &&
                favoriteTeamsCount == other.favoriteTeamsCount &&
                favoritePlayersCount == other.favoritePlayersCount &&
                channelWhiteLogoUrl == other.channelWhiteLogoUrl &&
                broadcastType == other.broadcastType &&
                resumeOffsetSeconds == other.resumeOffsetSeconds
    }

    // Folds every property into one Int using the multiply-by-31-and-add scheme, in the same order
    // as equals, so equal items always produce the same hash. Unequal items may still collide,
    // which hash-based collections tolerate.
    override fun hashCode(): Int {
        // id is a non-null String, so seeding with its hash needs no null handling; an id of "a"
        // seeds the result with 97.
        var result = id.hashCode()
        // Calling hashCode on a nullable property resolves to Kotlin's Any?.hashCode(), which
        // yields 0 for null instead of throwing. With id "a" and uuid null, the result becomes 97
        // * 31 + 0 = 3007.
        result = result * 31 + uuid.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + titleHighlight.hashCode()
        result = result * 31 + subtitle.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + imageUrl.hashCode()
        // This step relies on PlaybackDto's hashCode agreeing with its equals, because equals
        // above also delegates to that type.
        result = result * 31 + playbackInfo.hashCode()
        // A Boolean contributes its JVM hash, 1231 for true and 1237 for false, so flipping isLive
        // alone changes the final value.
        result = result * 31 + isLive.hashCode()
        result = result * 31 + isAiring.hashCode()
        result = result * 31 + iconRes.hashCode()
        result = result * 31 + favoritesCount.hashCode()
        result = result * 31 + commentsCount.hashCode()
        result = result * 31 + chatId.hashCode()
        result = result * 31 + leagueTag.hashCode()
        result = result * 31 + viewsCount.hashCode()
        result = result * 31 + viewerCountEntityId.hashCode()
        result = result * 31 + watchingCount.hashCode()
        result = result * 31 + isUpcoming.hashCode()
        result = result * 31 + startTime.hashCode()
        result = result * 31 + endTime.hashCode()
        result = result * 31 + channelName.hashCode()
        result = result * 31 + brandName.hashCode()
        result = result * 31 + channelLogoUrl.hashCode()
        result = result * 31 + saveProgramId.hashCode()
        result = result * 31 + isSaved.hashCode()
        result = result * 31 + milbLevel.hashCode()
        result = result * 31 + gameId.hashCode()
        result = result * 31 + teamRank.hashCode()
        result = result * 31 + overallRank.hashCode()
        result = result * 31 + positionRankLabel.hashCode()
        result = result * 31 + isRehab.hashCode()
        result = result * 31 + isFinal.hashCode()
        result = result * 31 + isReplayable.hashCode()
        result = result * 31 + vodUrl.hashCode()
        result = result * 31 + homeScore.hashCode()
        result = result * 31 + awayScore.hashCode()
        result = result * 31 + currentInning.hashCode()
        result = result * 31 + inningState.hashCode()
        result = result * 31 + gameDate.hashCode()
        result = result * 31 + homeTeamAbbr.hashCode()
        result = result * 31 + awayTeamAbbr.hashCode()
        result = result * 31 + homeTeamShortName.hashCode()
        result = result * 31 + awayTeamShortName.hashCode()
        result = result * 31 + homeTeamId.hashCode()
        result = result * 31 + awayTeamId.hashCode()
        result = result * 31 + homeTeamLogoUrl.hashCode()
        result = result * 31 + awayTeamLogoUrl.hashCode()
        result = result * 31 + homeWins.hashCode()
        result = result * 31 + homeLosses.hashCode()
        result = result * 31 + awayWins.hashCode()
        result = result * 31 + awayLosses.hashCode()
        result = result * 31 + isChannel.hashCode()
        result = result * 31 + isProspect.hashCode()
        result = result * 31 + friendsWatchingCount.hashCode()
        result = result * 31 + topProspectsCount.hashCode()
        result = result * 31 + favoriteTeamsCount.hashCode()
        result = result * 31 + favoritePlayersCount.hashCode()
        result = result * 31 + channelWhiteLogoUrl.hashCode()
        result = result * 31 + broadcastType.hashCode()
        // The repeated multiplications overflow Int long before this point and wrap around
        // silently. Only consistency matters here, so the wrapped value is still a valid hash.
        result = result * 31 + resumeOffsetSeconds.hashCode()
        return result
    }

    // Produces a single-line name=value listing in constructor order for logs and debugging.
    // Nullable values render as the word null through string templates.
    override fun toString(): String {
        // Each property has its own template fragment, so a new constructor property appears in
        // this output only if a matching fragment is added here.
        return "ContentItem(" +
                "id=$id, " +
                "uuid=$uuid, " +
                "title=$title, " +
                "titleHighlight=$titleHighlight, " +
                "subtitle=$subtitle, " +
                "description=$description, " +
                "imageUrl=$imageUrl, " +
                "playbackInfo=$playbackInfo, " +
                "isLive=$isLive, " +
                "isAiring=$isAiring, " +
                "iconRes=null, " +
                "favoritesCount=$favoritesCount, " +
                "commentsCount=null, " +
                "chatId=$chatId, " +
                "leagueTag=$leagueTag, " +
                "viewsCount=$viewsCount, " +
                "viewerCountEntityId=$viewerCountEntityId, " +
                "watchingCount=$watchingCount, " +
                "isUpcoming=$isUpcoming, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "channelName=$channelName, " +
                "brandName=$brandName, " +
                "channelLogoUrl=$channelLogoUrl, " +
                "saveProgramId=$saveProgramId, " +
                "isSaved=$isSaved, " +
                "milbLevel=$milbLevel, " +
                "gameId=$gameId, " +
                "teamRank=$teamRank, " +
                "overallRank=$overallRank, " +
                "positionRankLabel=$positionRankLabel, " +
                "isRehab=$isRehab, " +
                "isFinal=$isFinal, " +
                "isReplayable=$isReplayable, " +
                "vodUrl=$vodUrl, " +
                "homeScore=$homeScore, " +
                "awayScore=$awayScore, " +
                "currentInning=$currentInning, " +
                "inningState=$inningState, " +
                "gameDate=$gameDate, " +
                "homeTeamAbbr=$homeTeamAbbr, " +
                "awayTeamAbbr=$awayTeamAbbr, " +
                "homeTeamShortName=$homeTeamShortName, " +
                "awayTeamShortName=$awayTeamShortName, " +
                "homeTeamId=$homeTeamId, " +
                "awayTeamId=$awayTeamId, " +
                "homeTeamLogoUrl=$homeTeamLogoUrl, " +
                "awayTeamLogoUrl=$awayTeamLogoUrl, " +
                "homeWins=$homeWins, " +
                "homeLosses=$homeLosses, " +
                "awayWins=$awayWins, " +
                "awayLosses=$awayLosses, " +
                "isChannel=$isChannel, " +
                "isProspect=$isProspect, " +
                "friendsWatchingCount=$friendsWatchingCount, " +
                "topProspectsCount=$topProspectsCount, " +
                "favoriteTeamsCount=$favoriteTeamsCount, " +
                "favoritePlayersCount=$favoritePlayersCount, " +
                "channelWhiteLogoUrl=$channelWhiteLogoUrl, " +
                "broadcastType=$broadcastType, " +
                "resumeOffsetSeconds=$resumeOffsetSeconds)"
    }
}
