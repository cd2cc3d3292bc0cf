/*
 * Contract of a feature that is set up with the SDK core and a context.
 */
package features

import android.content.Context
import com.datadog.android.api.SdkCore

/**
 * An SDK feature set up against the SDK core once the SDK starts.
 */
interface Feature {
    fun initialize(sdkCore: SdkCore, context: Context)
}
