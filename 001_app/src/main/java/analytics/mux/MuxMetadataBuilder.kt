/*
 * Builds Mux analytics metadata for a THEOplayer session. Player and video data come from a
 * MuxVideoMetadata, and Mixpanel identifiers are serialized to a JSON string. The player property
 * reads and writes the tracker's muxStats, so the tracker holds that state.
 */
package analytics.mux

import analytics.mixpanel.MixpanelManager
import app.analytics.MuxTracker
import com.mux.stats.sdk.core.model.CustomData
import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.muxstats.theoplayer.MuxStatsSDKTHEOPlayer
import org.json.JSONObject
import java.lang.ref.WeakReference

class MuxMetadataBuilder(
  private val envKey: String,
  private val mixpanelManager: MixpanelManager,
  val tracker: MuxTracker = MuxTracker(),
) {

  /**
   * Reading gives null when the tracker's muxStats is unset or is not a MuxStatsSDKTHEOPlayer.
   */
  var player: MuxStatsSDKTHEOPlayer?
    get() = tracker.muxStats as? MuxStatsSDKTHEOPlayer
    set(value) {
      tracker.muxStats = value
    }
  var customData: CustomData? = null
  var playerRef: WeakReference<*>? = null
  var videoMetadata: MuxVideoMetadata? = null

  fun getMixpanelProperties(): String? {
    val props = JSONObject()
    val mixpanel = mixpanelManager.mixpanel
    val deviceId = mixpanel?.anonymousId
    if (deviceId != null) props.put("mixpanel_device_id", deviceId)
    props.put("mixpanel_session_id", mixpanelManager.getSessionId())
    // Returns null when no key was stored, instead of an empty JSON object.
    return if (props.length() > 0) props.toString() else null
  }

  fun buildPlayerData(meta: MuxVideoMetadata): CustomerPlayerData {
    return CustomerPlayerData().apply {
      environmentKey = envKey
      playerName = meta.playerName
      playerVersion = "2.3.0"
      // Assigned only when present, so a null sub-property leaves the field's default value
      // untouched.
      meta.subPropertyId?.let { subPropertyId = it }
      viewerUserId = meta.viewerUserId
    }
  }

  companion object {
    fun buildVideoData(meta: MuxVideoMetadata): CustomerVideoData {
      return CustomerVideoData().apply {
        videoId = meta.videoId
        videoTitle = meta.videoTitle
        // When isVod is true the stream type is on_demand; otherwise it is reported as live.
        videoStreamType = if (meta.isVod) "on_demand" else "live"
      }
    }
  }
}
