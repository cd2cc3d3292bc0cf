/*
 * Adds the API key header to outgoing requests whose host matches the configured host.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class ApiKeyInterceptor2(val host: String, val apiKey: String) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val chain2 = chain as RealInterceptorChain
        val origionalReq = chain2.request()
        // The host match is exact, so subdomains and all other hosts get no key.
        val authEnabled = origionalReq.url.host == host
        return chain2.proceed(
            request = origionalReq.newBuilder()
                .apply {
                    // The API key is only sent to the configured host
                    if (authEnabled && !apiKey.isBlank()) {
                        // A blank key adds no header, and addHeader appends rather than replacing
                        // an existing value.
                        addHeader("x-api-key", apiKey)
                    }
                }
                .build()
        )
    }
}
