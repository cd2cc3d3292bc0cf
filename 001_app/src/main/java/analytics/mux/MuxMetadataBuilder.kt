package analytics.mux

import analytics.mixpanel.MixpanelManager
import com.mux.stats.sdk.core.model.CustomData
import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.muxstats.theoplayer.MuxStatsSDKTHEOPlayer
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class MuxMetadataBuilder(
  private val envKey: String,
  private val mixpanelManager: MixpanelManager
) {

  private lateinit var player: MuxStatsSDKTHEOPlayer
  private lateinit var customData: CustomData
  private lateinit var playerRef: WeakReference<*>
  private lateinit var videoMetadata: MuxVideoMetadata

  fun getMixpanelProperties(): String? {
    val props = JSONObject()
    val mixpanel = mixpanelManager.mixpanel
    val deviceId = mixpanel?.deviceId
    if (deviceId != null) props.put("mixpanel_device_id", deviceId)
    // The session id is added even when Mixpanel or its device id is absent.
    props.put("mixpanel_session_id", mixpanelManager.sessionId)
    // Returns null rather than an empty JSON object when no property was added.
    return if (props.length() > 0) props.toString() else null
  }

  fun buildPlayerData(meta: MuxVideoMetadata): CustomerPlayerData {
    return CustomerPlayerData().apply {
      environmentKey = envKey
      playerName = meta.playerName
      playerVersion = "2.3.0"
      // A null sub-property id leaves the field at its default instead of clearing it.
      meta.subPropertyId?.let { subPropertyId = it }
      viewerUserId = meta.viewerUserId
    }
  }

  companion object {
    fun buildVideoData(meta: MuxVideoMetadata): CustomerVideoData {
      return CustomerVideoData().apply {
        videoId = meta.videoId
        videoTitle = meta.videoTitle
        // Any stream that is not video on demand is reported as live.
        videoStreamType = if (meta.isVod) "on_demand" else "live"
      }
    }
  }
}
