/*
 * Converts backend DTOs into UI models: program items become ContentItem values and documents
 * become Body values made of content blocks. Rich-text node trees are flattened into Compose
 * AnnotatedStrings by buildText, which sends each node through the recursive appendNode.
 * appendNode pushes a SpanStyle around styled text and links and pops it afterwards, so styles
 * never leak onto later siblings. toShow derives status flags from the free-form status string and
 * boolean fields, parses timestamps into epoch milliseconds, and copies team, score and channel
 * fields from the optional milb block. toBody maps each top-level document node to a paragraph,
 * heading or list block and drops most blank ones.
 */
package app.listing

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.dto.DocumentDto
import app.dto.ProgramItemDto
import app.dto.StrapiRichTextChildDto
import app.model.Body
import app.model.ContentBlock
import app.model.ContentItem
import app.model.HeadingBlock
import app.model.ListBlock
import app.model.ParagraphBlock
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object ShowMapper {
    /**
     * Adds one node's text to the builder, recursing into children; "list-item", "link" and "text"
     * return early, and any other type appends its own non-blank text and then its children with
     * no style.
     */
    private fun appendNode(node: StrapiRichTextChildDto, builder: AnnotatedString.Builder) {
        when (node.type) {
            "list-item" -> {
                // A list item adds no separator of its own, so items reaching this branch run
                // together; toBody avoids this by building each list item separately.
                node.children?.forEach { child -> appendNode(child, builder) }
                return
            }

            "link" -> {
                // An empty link returns before pushing, so no zero-length underline span is
                // recorded.
                if (node.children.isNullOrEmpty()) return
                val style = SpanStyle(textDecoration = TextDecoration.Underline)
                // pop(token) in the finally block keeps pushes and pops balanced even if a child
                // throws, so the underline covers exactly the link's children.
                val token = builder.pushStyle(style)
                try {
                    node.children.forEach { child -> appendNode(child, builder) }
                } finally {
                    builder.pop(token)
                }
                return
            }

            "text" -> {
                // A null text adds nothing, but blank text is still appended here, unlike the
                // unknown-type path below.
                val text = node.text ?: return
                val decorations = mutableListOf<TextDecoration>()
                // Underline and strikethrough may both be set; combine merges them into one
                // decoration, and an empty list leaves textDecoration null.
                if (node.underline == true) decorations += TextDecoration.Underline
                if (node.strikethrough == true) decorations += TextDecoration.LineThrough
                val style = SpanStyle(
                    fontWeight = if (node.bold == true) FontWeight.Bold else null,
                    fontStyle = if (node.italic == true) FontStyle.Italic else null,
                    textDecoration = decorations
                        .takeIf { it.isNotEmpty() }
                        ?.let { TextDecoration.combine(it) }
                )
                // SpanStyle compares by value, so a plain node equals the default style and is
                // appended without recording a span.
                if (style != SpanStyle()) {
                    val token = builder.pushStyle(style)
                    try {
                        builder.append(text)
                    } finally {
                        builder.pop(token)
                    }
                } else {
                    builder.append(text)
                }
                return
            }
        }

        // Unknown node types skip blank text but still visit their children.
        if (!node.text.isNullOrBlank()) {
            builder.append(node.text)
        }
        node.children?.forEach { child ->
            appendNode(child, builder)
        }
    }

    /**
     * Null or empty input yields an empty AnnotatedString; each call uses a fresh builder, so
     * blocks never share styles.
     */
    private fun buildText(nodes: List<StrapiRichTextChildDto>?): AnnotatedString {
        if (nodes.isNullOrEmpty()) return AnnotatedString("")
        val builder = AnnotatedString.Builder()
        nodes.forEach { node -> appendNode(node, builder) }
        return builder.toAnnotatedString()
    }

    /**
     * Tries the patterns from most to least specific and returns the first successful parse as
     * epoch millis, or null if the input is blank or nothing matches; a failing pattern throws
     * ParseException, which moves on to the next one.
     */
    private fun parseTimestamp(timestamp: String?): Long? {
        if (timestamp.isNullOrBlank()) return null
        val patterns = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSX",
            "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss"
        )
        for (pattern in patterns) {
            try {
                // A new formatter is made per pattern because SimpleDateFormat holds mutable parse
                // state.
                val formatter = SimpleDateFormat(pattern, Locale.US)
                // Patterns without X carry no offset, so their values are read as UTC instead of
                // the device zone.
                if (!pattern.contains('X')) {
                    formatter.timeZone = TimeZone.getTimeZone("UTC")
                }
                val date = formatter.parse(timestamp)
                if (date != null) {
                    return date.time
                }
            } catch (ignored: ParseException) {
            }
        }
        return null
    }

    /**
     * A status containing "scheduled" forces isLive and isAiring false even if it also says
     * "live"; isUpcoming is true when isCurrent, the DTO flag or the scheduled status holds, and
     * all status matching is case-insensitive substring search.
     */
    fun ProgramItemDto.toShow(isCurrent: Boolean = false): app.model.ContentItem {
        val dto = this
        val backendStatus = dto.status
        val isScheduled = backendStatus?.lowercase()?.contains("scheduled") == true
        val isLive = !isScheduled && (dto.isLive == true || backendStatus?.let {
            val lower = it.lowercase()
            lower.contains("live") || lower.contains("airing") || lower.contains("in progress")
        } == true)
        val isAiring = !isScheduled && dto.isAiring == true
        val isUpcoming = isCurrent || dto.isUpcoming == true || isScheduled
        // isFinal is independent of the other flags, so a status containing both "live" and
        // "ended" sets isLive and isFinal together.
        val isFinal = backendStatus?.let {
            val lower = it.lowercase()
            lower.contains("final") || lower.contains("completed") || lower.contains("ended")
        } ?: false
        val milb = dto.milb
        // Without a milb away team name, the badge is the title up to and including its first
        // colon, provided the colon is neither the first nor the last character: "Opener: Hawks"
        // gives "Opener:", while "Opener:" gives null.
        val leagueBadge = milb?.awayTeam?.clubName ?: milb?.awayTeam?.name ?: run {
            val title = dto.title
            if (!title.isNullOrBlank()) {
                val colonIndex = title.indexOf(':')
                if (colonIndex > 0 && colonIndex < title.length - 1) {
                    title.substring(0, colonIndex + 1)
                } else null
            } else null
        }
        // A missing or blank title becomes "Untitled".
        val safeTitle = dto.title?.takeIf { it.isNotBlank() } ?: "Untitled"
        val thumb = dto.imageUrl?.takeIf { it.isNotBlank() }
        val league = milb?.awayTeam?.league?.abbreviation ?: milb?.homeTeam?.league?.abbreviation
        val startMs = parseTimestamp(dto.startDatetime)
        val endMs = parseTimestamp(dto.endDatetime)
        val homeRuns = milb?.linescore?.home?.runs
        val awayRuns = milb?.linescore?.away?.runs
        val currentInning = milb?.linescore?.currentInning
        val inningState = milb?.linescore?.inningState
        // Turns a yyyy-MM-dd official date into month/day without leading zeros, so month 07 and
        // day 04 render as "7/4"; an unparseable date gives null.
        val gameDate = milb?.officialDate?.takeIf { it.isNotBlank() }?.let { officialDate ->
            try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val outputFormat = SimpleDateFormat("M/d", Locale.US)
                inputFormat.parse(officialDate)?.let { outputFormat.format(it) }
            } catch (e: ParseException) {
                null
            }
        }
        val homeTeamAbbr = milb?.homeTeam?.abbreviation
        val awayTeamAbbr = milb?.awayTeam?.abbreviation
        val homeTeamId = milb?.homeTeam?.id
        val awayTeamId = milb?.awayTeam?.id
        val homeTeamLogo = milb?.homeTeam?.logos?.svg
        val awayTeamLogo = milb?.awayTeam?.logos?.svg
        val homeTeamShortName = milb?.homeTeam?.shortName
        val awayTeamShortName = milb?.awayTeam?.shortName
        val homeTeamWins = milb?.linescore?.home?.record?.wins
        val homeTeamLosses = milb?.linescore?.home?.record?.losses
        val awayTeamWins = milb?.linescore?.away?.record?.wins
        val awayTeamLosses = milb?.linescore?.away?.record?.losses
        val channelLogo = dto.channel?.logoUrl?.takeIf { it.isNotBlank() }
        // Parses the part after the first underscore, or the whole id if there is none: "game_123"
        // and "123" both give 123, and "game_x" gives null.
        val id = dto.id.substringAfter('_', dto.id).toIntOrNull()
        // The chat name comes from the first non-blank of milb channelName, milb chatId and the
        // channel's chatId.
        val chatChannelName = milb?.channelName?.takeIf { it.isNotBlank() }
            ?: milb?.chatId?.takeIf { it.isNotBlank() }
            ?: dto.channel?.chatId?.takeIf { it.isNotBlank() }
        val channelIdentifier = dto.channel?.uuid?.toString()

        // The watching and friends-watching counts are filled only while live or airing and are 0
        // otherwise.
        return app.model.ContentItem(
            id = dto.id,
            uuid = channelIdentifier,
            title = safeTitle,
            titleHighlight = leagueBadge,
            subtitle = dto.description,
            imageUrl = thumb,
            playbackInfo = dto.playback,
            isLive = isLive,
            isAiring = isAiring,
            favoritesCount = if (isLive || isAiring) 2 else null,
            chatId = chatChannelName,
            leagueTag = league,
            viewsCount = if (isLive || isAiring) "8.9k" else null,
            viewerCountEntityId = id,
            watchingCount = if (isLive || isAiring) dto.concurrentViewers else 0,
            isUpcoming = isUpcoming,
            startTime = startMs,
            endTime = endMs,
            channelName = dto.channel?.name,
            brandName = dto.brand?.acronym,
            channelLogoUrl = channelLogo,
            milbLevel = milb?.homeTeam?.level?.name ?: milb?.awayTeam?.level?.name,
            gameId = milb?.gameId,
            isFinal = isFinal,
            isReplayable = dto.replayable == true,
            vodUrl = dto.vodUrl?.takeIf { it.isNotBlank() },
            inningState = inningState,
            currentInning = currentInning,
            gameDate = gameDate,

            homeScore = homeRuns,
            awayScore = awayRuns,
            homeTeamAbbr = homeTeamAbbr,
            awayTeamAbbr = awayTeamAbbr,
            homeTeamShortName = homeTeamShortName,
            awayTeamShortName = awayTeamShortName,
            homeTeamId = homeTeamId,
            awayTeamId = awayTeamId,
            homeTeamLogoUrl = homeTeamLogo,
            awayTeamLogoUrl = awayTeamLogo,
            homeWins = homeTeamWins,
            homeLosses = homeTeamLosses,
            awayWins = awayTeamWins,
            awayLosses = awayTeamLosses,
            friendsWatchingCount = if (isLive || isAiring) dto.stats?.friendsWatchingCount else 0,
            topProspectsCount = dto.stats?.topProspectsCount,
            favoriteTeamsCount = dto.stats?.favoriteTeamsCount,
            favoritePlayersCount = dto.stats?.favoritePlayersCount,
            channelWhiteLogoUrl = dto.channel?.artwork?.get("white_logo"),
            broadcastType = dto.broadcastType,
            resumeOffsetSeconds = dto.watchProgress?.offsetSeconds
        )
    }

    /** The page of a legal document (FAQ, privacy policy, terms) as content blocks. */
    fun resolveBody(document: DocumentDto): Body = document.toBody()

    /**
     * mapNotNull drops every node whose branch returns null, and a missing page or text list gives
     * an empty block list.
     */
    fun DocumentDto.toBody(): Body {
        val page = data
        val blocks: List<ContentBlock> = page?.text?.mapNotNull { dyn ->
            when (dyn.type) {
                "paragraph" -> ParagraphBlock(buildText(dyn.children))
                "heading" -> {
                    val t = buildText(dyn.children)
                    // Blank headings are dropped, and a missing level defaults to 2.
                    if (t.isBlank()) null else HeadingBlock(dyn.level ?: 2, t)
                }

                "list" -> {
                    // Only "list-item" children are kept, each built into its own AnnotatedString,
                    // and a list with none is dropped.
                    val items = dyn.children?.mapNotNull { child ->
                        if (child.type == "list-item") buildText(child.children) else null
                    } ?: emptyList()
                    // The list is ordered only when format is exactly "ordered"; any other value,
                    // including null, is unordered.
                    if (items.isEmpty()) null else ListBlock(dyn.format == "ordered", items)
                }

                else -> {
                    // Unknown node types survive as paragraphs only when non-blank, whereas
                    // "paragraph" nodes are kept even when blank.
                    val fallback = buildText(dyn.children)
                    if (fallback.isBlank()) null else ParagraphBlock(fallback)
                }
            }
        } ?: emptyList()
        // The numeric page id takes precedence, then documentId, then an empty string.
        val docId = page?.id?.toString() ?: page?.documentId ?: ""
        return Body(docId, blocks)
    }
}
