/*
 * Pairs both directions, so a custom description can go out as a JSON string and be rebuilt from
 * it.
 */
package com.valsafen.android.api.source.ssai

/**
 * Converts the descriptions of one custom SSAI integration to and from JSON.
 */
interface CustomSsaiDescriptionSerializer {
    fun toJson(value: CustomSsaiDescription): String

    fun fromJson(json: String): CustomSsaiDescription
}
