package com.valsafen.android.api.player.track.texttrack.id3

import com.valsafen.android.internal.player.track.texttrack.id3.TextTrackId3Ids

/**
 * Base type for ID3 frame types.
 */
public abstract class ID3Frame(
    /**
     * The id of the ID3 frame, e.g. "TALB".
     */
    public val id: String
) {
    /**
     * Chapter (CHAP).
     *
     * @param elementId The id of the chapter.
     * @param startTimeMs The start time in milliseconds.
     * @param endTimeMs The end time in milliseconds.
     * @param startOffset The start byte offset.
     * @param endOffset The end byte offset.
     * @param subFrames Nested ID3 frames.
     */
    public class Chapter(
        public val elementId: String,
        public val startTimeMs: Int,
        public val endTimeMs: Int,
        public val startOffset: Long?,
        public val endOffset: Long?,
        public val subFrames: List<ID3Frame>
    ) : ID3Frame("CHAP")

    /**
     * Table of contents (CTOC).
     *
     * @param elementId The element id.
     * @param isTopLevel If the element is a top level element.
     * @param isOrdered If the entries are ordered.
     * @param children The list of child element ids.
     * @param subFrames Nested ID3 frames.
     */
    public class ChapterToc(
        public val elementId: String,
        public val isTopLevel: Boolean,
        public val isOrdered: Boolean,
        public val children: List<String>,
        public val subFrames: List<ID3Frame>
    ) : ID3Frame("CTOC")

    /**
     * General encapsulated object (GEOB).
     */
    public class GeneralEncapsulatedObject(
        id: String = "GEOB",
        /**
         * The mime type of the object.
         */
        public val mimeType: String,
        /**
         * The file name of the object.
         */
        public val fileName: String,
        /**
         * The description.
         */
        public val description: String,
        /**
         * The object data.
         */
        public val data: ByteArray,
    ) : ID3Frame(id) {
        init {
            // Only the four-letter ID3v2.3/2.4 id and the three-letter ID3v2.2 id are accepted, so
            // a caller passing any other id fails construction with IllegalArgumentException
            // rather than producing a mislabelled frame.
            require(id == "GEOB" || id == "GEO")
        }
    }

    /**
     * Attached picture (APIC/PIC).
     */
    public class AttachedPicture(
        id: String = "APIC",
        /**
         * The mime type of the picture.
         */
        public val mimeType: String,
        /**
         * The picture type.
         */
        public val pictureType: Byte,
        /**
         * The description.
         */
        public val description: String,
        /**
         * The picture data.
         */
        public val data: ByteArray,
    ) : ID3Frame(id) {

        init {
            // Both the four-letter and three-letter picture ids are allowed; anything else throws
            // IllegalArgumentException, which also covers a misspelled default override.
            require(id == "APIC" || id == "PIC")
        }

        /**
         * The image URL, or null if not available.
         */
        public val url: String? get() = if (mimeType == "-->") data.toString(Charsets.UTF_8) else null
    }

    /**
     * Comment (COMM/COM).
     */
    public class Comments(
        id: String = "COMM",
        /**
         * The language.
         */
        public val language: String,
        /**
         * The description.
         */
        public val description: String,
        /**
         * The text.
         */
        public val text: String,
    ) : ID3Frame(id) {
        init {
            // The default "COMM" suits newer tags; parsers of older tags pass "COM", and no other
            // id is accepted.
            require(id == "COMM" || id == "COM")
        }
    }

    /**
     * Text frame (id starting with 'T').
     */
    public class Text(
        id: String,
        /**
         * The description.
         */
        public val description: String?,
        /**
         * The text.
         */
        public val text: String,
    ) : ID3Frame(id) {
        init {
            // The length check allows both three-letter and four-letter tag ids, so "TAL" and
            // "TALB" both pass, while "T" or "TXXXX" throw.
            require(id.length == 3 || id.length == 4)
            // This runs after the length check, so an empty id fails on length first and never
            // reaches startsWith.
            require(id.startsWith('T'))
        }
    }

    /**
     * URL frame (id starting with 'W').
     */
    public class Url(
        id: String,
        /**
         * The description.
         */
        public val description: String?,
        /**
         * The url.
         */
        public val url: String,
    ) : ID3Frame(id) {
        init {
            // This uses the same three-or-four-character rule as text frames, so "WXX" and "WXXX"
            // are both valid ids.
            require(id.length == 3 || id.length == 4)
            // Any id not starting with 'W' is rejected here, so a text id like "TALB" cannot be
            // stored as a URL frame.
            require(id.startsWith('W'))
        }
    }

    /**
     * Yospace data.
     *
     * @param id The id of the [text].
     * @param text The Yospace data.
     */
    public class Yospace(
        id: String,
        /**
         * The Yospace data.
         */
        public val text: String
    ) : ID3Frame(id) {
        init {
            // Which ids are valid is decided entirely by TextTrackId3Ids; an id it rejects makes
            // construction throw IllegalArgumentException.
            require(TextTrackId3Ids.isYospaceId3Id(id))
        }
    }

    /**
     * Private data.
     */
    public class Private(
        /**
         * The owner identifier.
         */
        public val ownerIdentifier: String,
        /**
         * The data as binary.
         */
        public val data: ByteArray
    ) : ID3Frame("PRIV")

    /**
     * An unknown ID3 frame.
     *
     * @param id The id of the ID3 frame.
     * @param data The frame binary data.
     */
    public class Unknown(
        id: String,
        /**
         * The frame data as binary.
         */
        public val data: ByteArray
    ) : ID3Frame(id)
}
