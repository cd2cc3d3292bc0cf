/*
 * Maps custom integration names to serializers so that custom SSAI descriptions can be turned into
 * JSON and back, with the lookup keyed by the integration name.
 */
package com.valsafen.android.api.source.ssai

import java.util.HashMap

object CustomSsaiDescriptionRegistry {
    private val serializers: MutableMap<String, CustomSsaiDescriptionSerializer> = HashMap()

    @JvmStatic
    fun register(customIntegration: String, serializer: CustomSsaiDescriptionSerializer) {
        // Registering the same name again replaces the earlier serializer.
        serializers[customIntegration] = serializer
    }

    @JvmStatic
     fun serialize(value: CustomSsaiDescription) : String? {
        val serializer = serializers[value.customIntegration]
        // Returns null when no serializer is registered under the description's integration name.
        return serializer?.toJson(value)
    }

    @JvmStatic
     fun deserialize(integrationId: String, json: String) : CustomSsaiDescription? {
        val serializer = serializers[integrationId]
        // Returns null when nothing is registered for integrationId.
        return serializer?.fromJson(json)
    }
}
