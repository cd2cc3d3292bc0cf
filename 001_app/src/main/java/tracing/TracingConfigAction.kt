/*
 * Runs one of two actions by kind: 0 registers the bridge with an SdkCore, and any other kind
 * writes the sampler rate and the header types to a map.
 */
package tracing

import app.propagation.TracingHeaderType
import app.tracing.HeaderTypes
import app.tracing.TracePropagationStyle
import datadog.core.upload.SdkCore

class TracingConfigAction(
        private val bridge: TracingFeature,
        private val kind: Int
    ) :
    Function1<Any?, Unit> {
    override fun invoke(
        value: Any?,
    ) {
        when (kind) {
            0 -> {
                with(bridge) {
                    register(value as SdkCore)
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val map = value as MutableMap<String, Any?>
                with(bridge) {
                    map["okhttp_interceptor_sample_rate"] = sampler.sampleRate()

                    // Header types from every styles entry are flattened and converted one to one,
                    // and toSet drops duplicates that appear under more than one key.
                    val headerStyles = styles.values.flatten().map {
                        when (it) {
                            TracingHeaderType.DATADOG -> TracePropagationStyle.DATADOG
                            TracingHeaderType.B3 -> TracePropagationStyle.B3
                            TracingHeaderType.B3MULTI -> TracePropagationStyle.B3MULTI
                            TracingHeaderType.TRACECONTEXT -> TracePropagationStyle.TRACECONTEXT
                        }
                    }.toSet()

                    map["okhttp_interceptor_header_types"] =
                        HeaderTypes(headerStyles)
                }
            }
        }
    }
}
