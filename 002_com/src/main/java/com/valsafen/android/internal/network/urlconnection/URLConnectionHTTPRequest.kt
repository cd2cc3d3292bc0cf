/*
 * Performs one HTTP exchange over HttpURLConnection and wraps the result as an HttpResponse whose
 * body streams from the connection. performRequest opens and configures a connection (headers,
 * stored cookies, TLS settings, optional fixed-length body) inside an interruptible blocking call.
 * createResponse then follows 3xx Location headers by calling performRequest again, stores
 * response cookies, handles content encoding and wraps the stream. The current connection is
 * shared by abort, the failure path and the body stream, whose close disconnects it; close(cause)
 * only cancels the job created for the body's scope.
 */
package com.valsafen.android.internal.network.urlconnection

import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.network.http.AbstractHTTPRequest
import com.valsafen.android.internal.network.http.ResponseBody
import com.valsafen.android.internal.network.http.HttpResponse
import com.valsafen.android.internal.network.http.SSLContextManager
import com.valsafen.android.internal.network.http.flattenHttpHeaders
import com.valsafen.android.internal.network.http.getCookieHeader
import com.valsafen.android.internal.network.http.storeCookiesFromHeaders
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.containsKey
import com.valsafen.android.internal.util.get
import com.valsafen.android.internal.util.remove
import java.io.IOException
import java.io.InputStream
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runInterruptible

@Suppress("MemberVisibilityCanBePrivate")
internal class URLConnectionHTTPRequest(
    method: String,
    url: URL,
    headers: Map<String, String>,
    body: ByteArray? = null,
    type: RequestType = RequestType.UNKNOWN,
    subType: RequestSubType = RequestSubType.UNKNOWN,
    mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
    responseType: ResponseType = ResponseType.UNKNOWN,
    connectTimeout: Int = 30000,
    readTimeout: Int = 30000,
    interceptors: List<HTTPInterceptor> = emptyList(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AbstractHTTPRequest(
    method,
    url,
    headers,
    body,
    type,
    subType,
    mediaType,
    responseType,
    connectTimeout,
    readTimeout,
    interceptors,
    dispatcher
), HTTPRequest, AutoCloseable {
    /**
     * Resolved on first use: the process-wide default handler if one is set, otherwise a new
     * in-memory CookieManager kept only by this request.
     */
    private val cookieHandler: CookieHandler by lazy { defaultCookieHandler() }
    /**
     * Counts redirects followed by this object and is never reset, so the limit of 20 spans the
     * whole redirect chain.
     */
    private var numberOfRedirections: Int = 0

    /**
     * Set only once a response is built, so close() before that point cancels nothing.
     */
    private var runningRequestJob: Job? = null

    /**
     * Holds the most recently opened connection; after a redirect it refers to the new one, which
     * is what abort and closing the body disconnect.
     */
    internal var connection: HttpURLConnection? = null

    override suspend fun performRequest(): HttpResponse {
        return try {
            runInterruptible {
                openUrlConnection()
            }.createResponse()
        } catch (e: Exception) {
            // Any failure, including one from a redirect hop or from response setup, disconnects
            // the current connection before propagating.
            connection?.disconnect()
            throw e
        }
    }

    override fun close(cause: String?) {
        runningRequestJob?.cancel("request closed with cause: $cause")
    }

    override fun abort() {
        connection?.disconnect()
    }

    private suspend fun HttpURLConnection.createResponse(): HttpResponse {
        // A followed redirect returns the final response of the repeated request, skipping cookie
        // storage and body setup for this hop.
        handleRedirectionIfNeeded(headerFields)?.let { return it }
        storeCookiesFromHeaders(cookieHandler, url.toURI(), headerFields)
        val filteredHeaderFields = headerFields.flattenHttpHeaders()
        // A missing header counts as identity. Only gzip is decoded here, so only its header is
        // dropped; Content-Length is removed for any non-identity encoding, since it gives the
        // encoded size.
        val contentEncoding = filteredHeaderFields.get("Content-Encoding", true) ?: "identity"
        val identity = contentEncoding == "identity"
        val gzip = contentEncoding.equals("gzip", true)
        if (gzip) {
            filteredHeaderFields.remove("Content-Encoding", true)
        }
        if (!identity) {
            filteredHeaderFields.remove("Content-Length", true)
        }
        val responseUrl = url
        @Suppress("BlockingMethodInNonBlockingContext")
        val responseCode = this.responseCode
        @Suppress("BlockingMethodInNonBlockingContext")
        val responseMessage = this.responseMessage

        // For error statuses the connection exposes the server's error body through errorStream;
        // otherwise that is null and the normal input stream is read.
        var stream: InputStream = errorStream ?: inputStream

        // A parentless SupervisorJob replaces the scope's job, so close(cause) can cancel body
        // reading without touching ioScope's own job.
        val job = SupervisorJob()
        this@URLConnectionHTTPRequest.runningRequestJob = job
        val scope = CoroutineScope(ioScope.coroutineContext + job)
        if (gzip) {
            stream = GZIPInputStream(stream)
        }
        // Buffers the stream, gunzipped if needed; closing it disconnects this request's
        // connection.
        val inputStream = ConnectionInputStream(stream, this@URLConnectionHTTPRequest)
        return HttpResponse(
            this@URLConnectionHTTPRequest,
            responseUrl,
            filteredHeaderFields,
            responseCode,
            responseMessage,
            ResponseBody.ByteStreamResponseBody(inputStream, scope)
        )
    }

    @Throws(IOException::class)
    private suspend fun handleRedirectionIfNeeded(headers: Map<String, List<String>>): HttpResponse? {
        connection?.let { connection ->
            @Suppress("BlockingMethodInNonBlockingContext")
            val statusCode = connection.responseCode
            // Only statuses 300 to 399 are handled; the connection already follows the redirects
            // it supports, so a 3xx here is one it did not follow.
            if (statusCode in HttpURLConnection.HTTP_MULT_CHOICE until HttpURLConnection.HTTP_BAD_REQUEST) {
                // Follow at most 20 redirections
                if (numberOfRedirections < 20) {
                    // Without a Location header, or once 20 redirects have been followed, the 3xx
                    // response is returned to the caller as it is.
                    val redirectTo = headers.get("Location", true)?.firstOrNull()
                    if (redirectTo != null) {
                        if (Logger2.isTagEnabled("THEO_HTTP")) {
                            Logger2.dispatchLog(
                                2,
                                "THEO_HTTP",
                                "Received status code [$statusCode], with redirection URL to [$redirectTo]"
                            )
                        }
                        // A relative Location such as ../next is resolved against the current url,
                        // and the request is then repeated on a new connection.
                        numberOfRedirections++
                        url = URL(url, redirectTo)
                        return performRequest()
                    }
                }
            }
        }
        return null
    }

    companion object {
        private fun defaultCookieHandler(): CookieHandler {
            return CookieHandler.getDefault() ?: CookieManager()
        }

        private fun URL.openHttpConnection(): HttpURLConnection {
            return openConnection().apply {
                if (this is HttpsURLConnection) {
                    // Uses the shared SSL context's socket factory only when the manager returns
                    // one; otherwise the connection keeps its default factory.
                    SSLContextManager.getSharedInstance(null)?.let {
                        sslSocketFactory = it.socketFactory
                    }
                    hostnameVerifier = HostNameVerifiers.hostNameVerifier
                }
            } as? HttpURLConnection ?: throw IllegalArgumentException("Unsupported protocol [$protocol], Only Http(s) is supported.")
        }

        private fun URLConnectionHTTPRequest.openUrlConnection(): HttpURLConnection {
            return url.openHttpConnection().apply {
                requestMethod = this@openUrlConnection.method
                useCaches = true
                connectTimeout = this@openUrlConnection.connectTimeout
                readTimeout = this@openUrlConnection.readTimeout
                instanceFollowRedirects = true
                this@openUrlConnection.headers.forEach {
                    addRequestProperty(it.key, it.value)
                }
                // Stored cookies are added only when the caller set no Cookie header, and
                // getCookieHeader receives the headers already added.
                if (!this@openUrlConnection.headers.containsKey("Cookie", true)) {
                    val cookieHeaders = getCookieHeader(
                        cookieHandler,
                        this@openUrlConnection.url.toURI(),
                        requestProperties
                    )
                    if (!cookieHeaders.isNullOrEmpty()) {
                        addRequestProperty("Cookie", cookieHeaders)
                    }
                }
                // Published before connect, so abort and the failure path can disconnect a
                // connection that is still connecting or sending.
                this@openUrlConnection.connection = this
                this@openUrlConnection.body?.let { body ->
                    doOutput = true
                    // Fixed-length streaming sends the body without buffering it and sets
                    // Content-Length to body.size; the output stream is closed after the single
                    // write. Without a body the connection only connects.
                    setFixedLengthStreamingMode(body.size)
                    connect()
                    outputStream.use {
                        it.write(body)
                    }
                } ?: connect()
            }
        }
    }
}
