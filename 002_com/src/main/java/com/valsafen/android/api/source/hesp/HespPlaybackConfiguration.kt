/*
 * Holds a free-form map of custom HESP playback properties, which the Builder fills one key at a
 * time and passes on when build() is called.
 */
package com.valsafen.android.api.source.hesp

import java.util.HashMap

data class HespPlaybackConfiguration(
        val customConfiguration: Map<String, Any?>? = null
) {

    class Builder {

        private val customConfiguration: MutableMap<String, Any?> = HashMap();

        fun addCustomConfigurationProperty(key: String, value: Any?) : Builder {
            // Setting a key again replaces its earlier value, and null values are stored as given.
            customConfiguration[key] = value;
            return this;
        }

        fun build() : HespPlaybackConfiguration {
            return HespPlaybackConfiguration(customConfiguration)
        }
    }

}
