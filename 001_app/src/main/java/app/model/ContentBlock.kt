package app.model

/**
 * One block of a legal document's rich text: [ParagraphBlock], [HeadingBlock] or [ListBlock].
 */
abstract class ContentBlock
