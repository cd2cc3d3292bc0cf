/*
 * Maps each CMCD field to the short key written in headers; standard keys such as bl, mtp and sid
 * sit beside theo- prefixed custom keys.
 */
package com.valsafen.android.internal.theolive.cmcd

internal enum class CmcdKey(public val key: String) {
  STATE_TYPE("sta"),
  BUFFER_LENGTH("bl"),
  TARGET_BUFFER_LENGTH("tbl"),
  LATENCY("ltc"),
  /**
   * Custom keys carry a hyphen, which the CMCD format requires for keys outside its standard set.
   */
  THEO_SEQUENCE_NUMBER("theo-sq"),
  THEO_CLIENT_WIDTH("theo-cw"),
  THEO_CLIENT_HEIGHT("theo-ch"),
  THEO_MUTED("theo-m"),
  THEO_VOLUME("theo-vo"),
  THEO_EXTERNAL_ID("theo-eid"),
  THEO_CHANNEL_NAME("theo-cn"),
  THEO_VERSION("theo-v"),
  THEO_PLATFORM("theo-t"),
  THEO_USER_ID("theo-u"),
  ENCODED_BITRATE("br"),
  OBJECT_TYPE("ot"),
  MEASURED_THROUGHPUT("mtp"),
  SESSION_ID("sid"),
  STREAMING_FORMAT("sf"),
  STREAM_TYPE("st"),
  STARTUP("su"),
  TOP_BITRATE("tb"),
  LOWEST_BITRATE("lb"),
  VERSION("v");
}
