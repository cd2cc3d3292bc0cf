package com.valsafen.android.internal.render

import androidx.media3.common.o

/**
 * Factory for creating metadata decoders.
 */
class TimecodeAwareDecoderFactory : J2.a_2 {

    /**
     * Every format except "application/timecode" is delegated to this factory.
     */
    private val defaultFactory: J2.a_2 = J2.a_2.z

    override fun supportsFormat(format: o): Boolean {
        if ("application/timecode" == format.n) {
            return true
        }
        return defaultFactory.supportsFormat(format)
    }

    override fun createDecoder(format: o): b3.a_2 {
        // Keep this check identical to supportsFormat so that no accepted format falls through to
        // the default.
        if ("application/timecode" == format.n) {
            return TimecodeDecoder()
        }
        return defaultFactory.createDecoder(format)
    }
}
