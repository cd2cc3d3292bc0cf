/*
 * Sets one header on an OkHttp Request.Builder: any existing header with that key is always
 * removed, and only the four listed x-datadog keys are added back.
 */
package tracing

import okhttp3.Request.Builder as HeaderCarrier

object DatadogHeaderInjector :
    Function3<HeaderCarrier, String, String, Unit> {
    override fun invoke(carrier: HeaderCarrier, key: String, value: String) {
        carrier.removeHeader(key)
        when (key) {
            "x-datadog-origin",
            "x-datadog-parent-id",
            "x-datadog-tags",
            "x-datadog-trace-id" -> carrier.addHeader(key, value)
        }
    }
}
