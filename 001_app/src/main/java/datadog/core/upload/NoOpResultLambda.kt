package datadog.core.upload

/**
 * Takes the core and does nothing, for callers that need a result callback.
 */
internal object NoOpResultLambda : (SdkCore) -> Unit {
    override fun invoke(sdkCore: SdkCore) {}
}
