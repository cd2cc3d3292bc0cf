/*
 * Detects an XML license body by its first five bytes and extracts the Base64-decoded license
 * field from a JSON-wrapped body.
 */
package com.valsafen.android.internal.contentprotection.vendor

import android.util.Base64

import org.json.JSONObject

internal object DRMTodayLicenseUtils {
    fun isXml(byteArray: ByteArray): Boolean {
        return byteArray.size >= 5 && byteArray.sliceArray(0..4).contentEquals("<?xml".encodeToByteArray())
    }

    fun unwrapJson(byteArray: ByteArray): ByteArray {
        return Base64.decode(JSONObject(byteArray.decodeToString()).getString("license"), Base64.DEFAULT)
    }
}
