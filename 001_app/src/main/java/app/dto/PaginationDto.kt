/*
 * Gson-mapped paging state: next cursor, more-pages flag and total. An absent hasMore reads as
 * false.
 */
package app.dto

import com.google.gson.annotations.SerializedName as EventName

data class PaginationDto(
  @field:EventName("nextCursor") val nextCursor: String? = null,
  @field:EventName("hasMore") val hasMore: Boolean = false,
  @field:EventName("total") val total: Int? = null,
)
