/*
 * Turns a prospects response into one content item per player by joining each player to a game
 * through an id lookup. buildListings first indexes the response's games, then for each player
 * picks an image, a level label and a rank label. It also derives live, airing, upcoming and final
 * flags from the matched game's status text, its own flags and its parsed start and end times.
 * parseTimestamp is the shared helper for those times, and the clock is read per player, so the
 * flags depend on when the mapping runs.
 */
package app.listing

import app.dto.ProspectGameDto
import app.dto.ProspectsResponseDto
import app.model.ContentItem

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ListingMapper {
    companion object {
        /**
         * Level spellings, in upper case, that let the player's own levelName be shown; levelName
         * is upper-cased and trimmed before the lookup.
         */
        val gradeLabels = setOf("AAA", "TRIPLE-A", "AA", "DOUBLE-A", "HIGH-A", "HIGH A", "A+", "A", "SINGLE-A")

        fun parseTimestamp(value: String?): Long? {
            if (value.isNullOrBlank()) {
                return null
            }

            // Zoned patterns come before their unzoned twins, so a value with an offset keeps it
            // instead of being read as UTC.
            val formats = listOf(
                "yyyy-MM-dd'T'HH:mm:ss.SSSX",
                "yyyy-MM-dd'T'HH:mm:ssX",
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "yyyy-MM-dd'T'HH:mm:ss"
            )

            for (pattern in formats) {
                try {
                    val formatter = SimpleDateFormat(pattern, Locale.US)
                    // Patterns without X carry no offset, so the time is read as UTC rather than
                    // in the device's default zone.
                    if (!pattern.contains('X')) {
                        formatter.timeZone = TimeZone.getTimeZone("UTC")
                    }

                    // The first pattern that parses gives the epoch milliseconds; a ParseException
                    // moves on to the next pattern.
                    return formatter.parse(value)?.time ?: continue
                } catch (_: ParseException) {
                }
            }

            // Reached for any value that no pattern parses; blank or null input returns earlier.
            return null
        }

        fun buildListings(response: ProspectsResponseDto, baseUrl: String): ArrayList<ContentItem> {
            // Games are indexed by their id and also by the part after '_'
            val gameById = buildMap<String, ProspectGameDto> {
                for (game in response.games) {
                    val id = game.id.trim()
                    if (id.isBlank()) continue
                    put(id, game)
                    // substringAfter returns the whole id when there is no '_', so only prefixed
                    // ids get a second key; for example "game_123" is also stored under "123". A
                    // full id is always written with put, while a suffix key only fills a slot
                    // that is still empty.
                    val numericId = id.substringAfter('_', id)
                    if (numericId != id && numericId.isNotBlank()) {
                        putIfAbsent(numericId, game)
                    }
                }
            }

            val trimmedBase = baseUrl.trimEnd('/')
            return response.players.map { player ->
                val levelName = player.levelName?.takeIf { it.isNotBlank() }
                // primaryGameId wins; otherwise the first non-blank entry of gameIds is used, and
                // a null result leaves the player without a game.
                val playerId = player.primaryGameId?.trim()?.takeIf { it.isNotBlank() }
                    ?: player.gameIds.orEmpty().asSequence().map { it.trim() }.firstOrNull { it.isNotBlank() }
                val game = playerId?.let(gameById::get)
                // A player counts as rehab only when the type is "rehab" and the game is not
                // marked viewable, which includes having no matched game.
                val isRehab = player.type == "rehab" && game?.isViewable != true

                val previewUrl = player.playerPreviewUrl?.takeIf { it.isNotBlank() }
                // A relative preview path is prefixed with the base URL, whose trailing slashes
                // were removed, and height=220 is added with '&' or '?' depending on whether a
                // query already exists. Without a preview, the action shot and then the custom
                // photo are tried.
                val imageUrl = if (previewUrl != null) {
                    val absolutePreview = if (previewUrl.startsWith("/")) trimmedBase + previewUrl else previewUrl
                    when {
                        absolutePreview.contains("?") -> "$absolutePreview&height=220"
                        else -> "$absolutePreview?height=220"
                    }
                } else {
                    player.actionShot?.takeIf { it.isNotBlank() }
                        ?: player.playerPhotoCustomUrl?.takeIf { it.isNotBlank() }
                }

                val title = game?.title?.takeIf { it.isNotBlank() }
                val fallbackLevel = game?.milb?.homeTeam?.level?.name ?: game?.milb?.awayTeam?.level?.name
                val gradeLabel = levelName?.uppercase(Locale.ROOT)?.trim()
                // For example "High-A" becomes "HIGH-A" and is kept; an unlisted or null level
                // falls back to the home team's level name, then the away team's.
                val headerLevelLabel = if (levelName != null && gradeLabel in gradeLabels) {
                    levelName
                } else {
                    fallbackLevel
                }

                // A missing or blank position becomes "PIT", so rank 3 with no position gives "PIT
                // 3", and no rank gives just "PIT".
                val rankText = player.positionRank?.let {
                    val position = it.position?.takeIf { label -> label.isNotBlank() } ?: "PIT"
                    it.rank?.let { number -> "$position $number" } ?: position
                }

                // Status words are matched as lowercase substrings, so "Game Final" counts as
                // finished.
                val normalizedStatus = game?.status?.lowercase(Locale.ROOT)
                val isUpcoming = normalizedStatus?.contains("scheduled") == true
                val isFinishedGame = normalizedStatus?.contains("final") == true ||
                    normalizedStatus?.contains("completed") == true ||
                    normalizedStatus?.contains("ended") == true

                val startDatetime = parseTimestamp(game?.startDatetime)
                val endDatetime = parseTimestamp(game?.endDatetime)
                val isLiveFromStatus = normalizedStatus != null && (
                    normalizedStatus.contains("live") ||
                        normalizedStatus.contains("airing") ||
                        normalizedStatus.contains("in progress")
                    )
                // A game counts as live by its time window only when it is neither scheduled nor
                // finished, its start has passed, and its end is unknown or not yet reached.
                val isLiveByWindow = !isUpcoming &&
                    !isFinishedGame &&
                    startDatetime != null &&
                    System.currentTimeMillis().let { now ->
                        now >= startDatetime && (endDatetime == null || now <= endDatetime)
                    }
                // A "scheduled" status overrides every live source, including the game's own
                // isLive flag.
                val isLive = !isUpcoming && (game?.isLive == true || isLiveFromStatus || isLiveByWindow)
                val isAiring = !isUpcoming && game?.isAiring == true
                // Besides a scheduled status, a future start marks the item upcoming when nothing
                // else applies.
                val isUpcomingForBadge = isUpcoming ||
                    (!isLive && !isAiring && !isFinishedGame && startDatetime != null && startDatetime > System.currentTimeMillis())
                // Without a matched game, every badge is off and there is no start time.
                val showVideoBadges = if (game != null) {
                    Tuple5(isLive, isAiring, startDatetime, isUpcomingForBadge, isFinishedGame)
                } else {
                    Tuple5(false, false, null, false, false)
                }

                // viewerCountEntityId is the numeric part after '_' in the game id, or null if
                // that part is not a number. Both watching counts are 0 unless the game is
                // viewable. saveProgramId falls back to the player's chosen game id, then to an
                // empty string.
                ContentItem(
                    id = "prospect_${player.id}",
                    title = player.name?.takeIf { it.isNotBlank() } ?: "Unknown",
                    imageUrl = imageUrl,
                    subtitle = title,
                    playbackInfo = game?.playback,
                    isLive = showVideoBadges.first,
                    isAiring = showVideoBadges.second,
                    viewerCountEntityId = game?.id?.substringAfter('_', game.id)?.toIntOrNull(),
                    watchingCount = if (game?.isViewable == true) game.concurrentViewers else 0,
                    isUpcoming = showVideoBadges.fourth,
                    startTime = showVideoBadges.third,
                    endTime = parseTimestamp(game?.endDatetime),
                    saveProgramId = game?.id ?: playerId ?: "",
                    milbLevel = headerLevelLabel,
                    gameId = game?.milb?.gameId,
                    teamRank = player.teamRank,
                    overallRank = player.overallRank,
                    positionRankLabel = rankText,
                    isRehab = isRehab,
                    isFinal = showVideoBadges.fifth,
                    homeTeamShortName = game?.milb?.homeTeam?.shortName,
                    awayTeamShortName = game?.milb?.awayTeam?.shortName,
                    homeTeamId = game?.milb?.homeTeam?.id,
                    awayTeamId = game?.milb?.awayTeam?.id,
                    homeTeamLogoUrl = game?.milb?.homeTeam?.logos?.sm,
                    awayTeamLogoUrl = game?.milb?.awayTeam?.logos?.sm,
                    friendsWatchingCount = if (game?.isViewable == true) game.stats?.friendsWatchingCount else 0
                )
            }.toCollection(ArrayList())
        }
    }
}
