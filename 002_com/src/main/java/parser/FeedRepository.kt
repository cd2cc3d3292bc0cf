/*
 * Writes straight into ConfigDb's shared static fields, so each parse replaces what the previous
 * response stored. Readers may see the fields change one at a time rather than all at once. Fields
 * missing from "data" become null, except the channel settings, which keep their old value when
 * "channel" is absent.
 */
package parser

import app.config2.ChannelSettings
import config.ConfigDb
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Parses the second-screen config service response into [config]: the whole document is kept as
 * the full config, and the fields under "data" fill the config DB. Malformed JSON throws.
 */
class FeedRepository(val kind: Int, val flag: Boolean) {
    var config: ConfigDb? = null

    fun parse(text: String?) {
        // A null text fails at the !!, and a missing "data" object throws JSONException, in both
        // cases before any ConfigDb field changes.
        val json = JSONObject(text!!)
        val data = json.getJSONObject("data")
        ConfigDb.configJson = json
        ConfigDb.kind = data.optString("kind", null)
        ConfigDb.allowedScreenDevices = toMap(data.optJSONObject("allowed_screen_devices"))
        ConfigDb.features = toMap(data.optJSONObject("features"))
        ConfigDb.metricsParams = toMap(data.optJSONObject("metrics"))
        val channel = data.optJSONObject("channel")
        if (channel != null) {
            val settings = ChannelSettings()
            settings.pubKey = channel.optString("pub_key", null)
            settings.subKey = channel.optString("sub_key", null)
            settings.encryptionKey = channel.optString("encryption_key", null)
            ConfigDb.channelConfig = settings
        }
        ConfigDb.externalIpv4Address = data.optString("external_ipv4_address", null)
        val testIps = data.optJSONArray("test_ips")
        ConfigDb.testIps = if (testIps != null) toList(testIps) else null
    }

    private fun toMap(json: JSONObject?): ConcurrentHashMap<String, Any>? {
        if (json == null) return null
        val map = ConcurrentHashMap<String, Any>()
        for (key in json.keys()) {
            val value = json.get(key)
            // JSON null values are skipped, so their keys read as absent, while nested objects and
            // arrays are stored unconverted; for example {"a":1,"b":null} gives {a=1}.
            if (value != JSONObject.NULL) map[key] = value
        }
        return map
    }

    private fun toList(array: JSONArray): ArrayList<Any> {
        val list = ArrayList<Any>(array.length())
        for (i in 0 until array.length()) list.add(array.get(i))
        return list
    }
}
