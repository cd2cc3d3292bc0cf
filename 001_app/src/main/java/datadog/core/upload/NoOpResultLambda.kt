/*
 * A function on SdkCore that does nothing when invoked.
 */
package datadog.core.upload

import com.datadog.android.api.SdkCore

internal object NoOpResultLambda : (SdkCore) -> Unit {
    override fun invoke(sdkCore: SdkCore) {}
}
