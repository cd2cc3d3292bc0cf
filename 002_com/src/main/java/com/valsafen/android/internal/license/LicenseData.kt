package com.valsafen.android.internal.license

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.internal.util.Codecs
import com.valsafen.android.internal.util.JsonUtils
import java.util.Random

/**
 * A data silo holding the license of the player SDK.
 *
 * @param key              the license key
 * @param domainsSource    the list of domains who are allowed to view the source
 * @param expirationDate   the time when the license expires (in milliseconds since epoch time)
 * @param generationDate   the time the key was generated (in milliseconds since epoch time)
 * @param customerId       the customer's identifier
 * @param sdks             the list of SDKs that are allowed to use this player
 * @param sendImpressions  whether to enable impression events
 * @param features         the list of features that are enabled for this player
 */
data class LicenseData constructor(@SerializedName("key") val key: String?, @SerializedName("domains_source") val domainsSource: List<String>, @SerializedName("expiration_date") val expirationDate: Long,
                                   @SerializedName("generation_date") val generationDate: Long, @SerializedName("customer_id") val customerId: String?, @SerializedName("sdks") val sdks: List<String>,
                                   @SerializedName("send_impression") val sendImpressions: Boolean, @SerializedName("features") val features: List<String>?) {
  /**
   * Not a constructor parameter, so every instance, including copies and decoded ones, gets this
   * default value.
   */
  @SerializedName("domains_page")
  val domainsPage: List<String> = listOf("localhost")

  /**
   * Keeps every field except the dates: it never expires, and its generation time is now.
   */
  fun convertToDummyLicense(): LicenseData {
    return LicenseData(
      key, domainsSource, Long.MAX_VALUE, System.currentTimeMillis(), customerId, sdks, sendImpressions, features
    )
  }

  /**
   * Serialises to ASCII-only JSON before encoding, so createFromEncoded can reverse it.
   */
  fun encode(): String {
    return Codecs.http.encode(JsonUtils.jsonStringifyAscii(this))
  }

  fun encodeKey(): String {
    return Codecs.local.encode(key)
  }

  fun isAboutToExpire(): Boolean {
    // The license is treated as about to expire from roughly 72 hours before expirationDate,
    // shifted by the jitter. Example: with a jitter of +1h, it flips about 73h before expiry.
    return System.currentTimeMillis() + EXPIRATION_TIME_IN_MILLIS + IS_ABOUT_TO_EXPIRE_RANGE >= expirationDate
  }

  fun isValid(): Boolean {
    // Only null is rejected for customerId, so an empty customer id still passes. The key must be
    // non-null and non-empty.
    return key?.isNotEmpty() ?: false && customerId != null
  }

  companion object {
    private const val EXPIRATION_TIME_IN_MILLIS = 259200000L // 72 hours
    private const val EXPIRATION_TIME_RANGE = 7200000L // 2 hours
    /**
     * Computed once per process load. It lies roughly in [-7200000, 7200000) ms, so the
     * about-to-expire point varies by up to ±2 hours between runs.
     */
    private val IS_ABOUT_TO_EXPIRE_RANGE = (Random().nextDouble() * (2 * EXPIRATION_TIME_RANGE - 1) - EXPIRATION_TIME_RANGE).toLong()
    fun createDefaultLicense(): LicenseData {
      // Never expires, but is bound to one domain and has no features enabled.
      return LicenseData("android-default", listOf("media-sdk.example"), Long.MAX_VALUE, System.currentTimeMillis(), "", listOf("android", "androidtv", "firetv"), false, listOf<String>())
    }

    fun createDummyLicense(): LicenseData {
      // Any domain and every known feature, and it never expires.
      return LicenseData("android-dummy", listOf("*"), Long.MAX_VALUE, System.currentTimeMillis(), "", listOf("android", "androidtv", "firetv"), false, LicenseFeature.getAllIds())
    }

    @Throws(LicenseException::class)
    fun createFromEncoded(encoded: String): LicenseData {
      val jsonVal = Codecs.http.decode(encoded)
      var decoded: LicenseData?
      decoded = try {
        // Malformed JSON is reported as DECODE_ERROR rather than a Gson exception.
        Gson().fromJson(jsonVal, LicenseData::class.java)
      } catch (e: JsonSyntaxException) {
        throw LicenseException(ErrorCode.LICENSE_ERROR, LicenseException.DECODE_ERROR, null)
      }
      // A null result or one without a key and customer id is rejected with the generic
      // invalid-license message.
      if (decoded == null || !decoded.isValid()) {
        throw LicenseException.buildFromErrorCode(ErrorCode.LICENSE_ERROR, decoded)
      }
      return decoded
    }
  }
}
