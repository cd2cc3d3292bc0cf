/*
 * Converts media3 ID3 frames into the player's own ID3Frame types, copying each known frame
 * subtype field by field and returning null for frames that have no counterpart. Chapter and
 * chapter-table frames convert their sub-frames by calling this same function on each one, so
 * nesting is handled at any depth and unsupported sub-frames are dropped. Binary frames are split
 * by id into a text-carrying variant or an opaque raw-data variant.
 */
package com.valsafen.android.internal.metadata.id3

import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.metadata.id3.InternalFrame
import androidx.media3.extractor.metadata.id3.MlltFrame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame
import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.internal.player.track.texttrack.id3.TextTrackId3Ids

/**
 * Returns null for InternalFrame, MlltFrame and any subtype not matched below, so callers must be
 * ready for frames that convert to nothing.
 */
internal fun Id3Frame.toTheo(): ID3Frame? =
    when (this) {
        is ApicFrame -> {
            // A null description becomes an empty string; the picture type is narrowed from Int to
            // Byte and the image bytes are passed through.
            ID3Frame.AttachedPicture(
                id = id,
                mimeType = mimeType,
                pictureType = pictureType.toByte(),
                description = description ?: "",
                data = pictureData,
            )
        }

        is BinaryFrame -> {
            // Binary frames whose id is recognized by TextTrackId3Ids have their payload decoded
            // as UTF-8 text, with malformed bytes turned into replacement characters. Any other id
            // keeps its raw bytes as an unknown frame.
            if (TextTrackId3Ids.isYospaceId3Id(id)) {
                ID3Frame.Yospace(id = id, text = data.decodeToString())
            } else {
                ID3Frame.Unknown(id = id, data = data)
            }
        }

        is ChapterFrame -> {
            // Offsets of -1 mean "not set" and are passed on as null.
            ID3Frame.Chapter(
                chapterId,
                startTimeMs,
                endTimeMs,
                startOffset.takeIf { it != -1L },
                endOffset.takeIf { it != -1L },
                (0 until subFrameCount).mapNotNull { getSubFrame(it).toTheo() },
            )
        }

        is ChapterTocFrame -> {
            // Child element ids are copied into a list, and sub-frames are converted the same way
            // as chapter sub-frames, skipping any that convert to null.
            ID3Frame.ChapterToc(
                elementId,
                isRoot,
                isOrdered,
                children.toList(),
                (0 until subFrameCount).mapNotNull { getSubFrame(it).toTheo() },
            )
        }

        is CommentFrame -> {
            ID3Frame.Comments(
                id = id,
                language = language,
                description = description,
                text = text,
            )
        }

        is GeobFrame -> {
            ID3Frame.GeneralEncapsulatedObject(
                id = id,
                mimeType = mimeType,
                fileName = filename,
                description = description,
                data = data,
            )
        }

        is InternalFrame -> null

        is MlltFrame -> null

        is PrivFrame -> {
            ID3Frame.Private(
                ownerIdentifier = owner,
                data = privateData,
            )
        }

        is TextInformationFrame -> {
            // Only the first entry of the frame's values is carried over; any further values are
            // dropped.
            ID3Frame.Text(
                id = id,
                description = description,
                text = values[0],
            )
        }

        is UrlLinkFrame -> {
            ID3Frame.Url(
                id = id,
                description = description,
                url = url,
            )
        }

        else -> null
    }
