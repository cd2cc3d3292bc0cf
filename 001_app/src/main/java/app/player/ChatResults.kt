package app.player

import app.model.ContentItem

/** Helpers for the Java collectors: the crowd chat stream's results and viewer count copies. */
object ChatResults {
    /** The messages of a successful chat result, or null for a failed one. */
    @JvmStatic
    fun valueOrNull(result: Any?): Any? = (result as Result<*>).getOrNull()

    /** The error of a failed chat result, or null for a successful one. */
    @JvmStatic
    fun errorOrNull(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

    /** [item] with [count] viewers watching. */
    @JvmStatic
    fun withWatchingCount(item: ContentItem, count: Int): ContentItem = item.copy(watchingCount = count)
}
