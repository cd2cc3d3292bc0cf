/*
 * Holds one GsonBuilder with the SDK's adapters, plus the Gson built from it, which every
 * conversion uses. Registering an adapter adds it to the builder and rebuilds the Gson, so only
 * conversions started after that see it.
 */
package com.valsafen.android.internal.util.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.ssai.CustomSsaiDescription
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration
import com.valsafen.android.api.source.ssai.SsaiDescription
import java.lang.reflect.Type

/**
 * The Gson instance of the SDK, with the SDK's type adapters registered.
 */
object JsonConverter {
    private val builder: GsonBuilder = GsonBuilder()
        .registerTypeAdapter(AdDescription::class.java, AdDescriptionJsonDeserializer())
        .registerTypeAdapter(SsaiDescription::class.java, SsaiDescriptionDeserializer())
        .registerTypeAdapter(GoogleDaiConfiguration::class.java, GoogleDaiConfigurationDeserializer())
        .registerTypeHierarchyAdapter(CustomSsaiDescription::class.java, CustomSsaiDescriptionTypeAdapter())

    /**
     * Volatile, so conversions on any thread read the newest instance without taking the lock that
     * registration holds.
     */
    @Volatile
    private var gson: Gson = builder.create()

    /**
     * Adds an adapter for [type] (and its subtypes when [hierarchy]) to later conversions.
     */
    @JvmStatic
    @Synchronized
    fun registerTypeAdapter(type: Type, adapter: Any, hierarchy: Boolean) {
        // Hierarchy registration needs a Class, so other Type values, such as parameterized types,
        // are registered for that exact type only.
        if (hierarchy && type is Class<*>) {
            builder.registerTypeHierarchyAdapter(type, adapter)
        } else {
            builder.registerTypeAdapter(type, adapter)
        }
        gson = builder.create()
    }

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String, classOfT: Class<T>): T = gson.fromJson(json, classOfT)

    @JvmStatic
    fun <T> fromJson(json: String, typeOfT: Type): T = gson.fromJson(json, typeOfT)
}
