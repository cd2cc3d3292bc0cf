/*
 * Carries the per-video values that MuxMetadataBuilder copies into Mux player and video data;
 * isVod selects the stream type.
 */
package analytics.mux

data class MuxVideoMetadata(
  val videoId: String,
  val videoTitle: String,
  val playerName: String?,
  val subPropertyId: String?,
  val viewerUserId: String?,
  val isWatchParty: Boolean,
  val isUserLoggedIn: Boolean,
  val mvIndex: String?,
  val mvConfig: String?,
  val homeTeamId: String?,
  val referralCode: String?,
  val isVod: Boolean,
)
