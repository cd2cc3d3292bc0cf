/*
 * Runs one HTTP request on the platform HttpEngine and returns an HttpResponse whose body is read
 * as a blocking stream. performRequest builds and starts a UrlRequest, then waits on the shared
 * ConditionVariable until RequestCallback reports headers or a failure. ResponseStream later
 * reuses the same variable to wait for each chunk the engine writes into readBuffer. The callback
 * sets responseInfo, exception and finished, and the waiting side reads them after block returns.
 * Cookies are read from and stored into a CookieHandler around the request and each redirect, and
 * abort clears callback, request and buffer state.
 */
package com.valsafen.android.internal.network.httpengine

import android.net.http.HttpEngine
import android.net.http.HttpException
import android.net.http.NetworkException
import android.net.http.UrlRequest
import android.net.http.UrlResponseInfo

import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.HTTPRequest
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.network.http.AbstractHTTPRequest
import com.valsafen.android.internal.network.http.HttpHeaderUtils
import com.valsafen.android.internal.network.http.HttpResponse
import com.valsafen.android.internal.network.http.ResponseBody
import com.valsafen.android.internal.network.http.getCookieHeader
import com.valsafen.android.internal.network.http.storeCookiesFromHeaders
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.containsKey
import com.valsafen.android.internal.util.remove

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull

import androidx.media3.common.util.ConditionVariable

import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.net.CookieHandler
import java.net.CookieManager
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.concurrent.Executor

import kotlin.math.min

class HttpEngineRequest(
    private val httpEngine: HttpEngine,
    dispatcher: CoroutineDispatcher,
    method: String,
    url: URL,
    headers: Map<String, String>,
    body: ByteArray? = null,
    type: RequestType = RequestType.UNKNOWN,
    subType: RequestSubType = RequestSubType.UNKNOWN,
    mediaType: RequestMediaType = RequestMediaType.UNKNOWN,
    responseType: ResponseType = ResponseType.UNKNOWN,
    connectTimeout: Int = 30_000,
    readTimeout: Int = 30_000,
    interceptors: List<HTTPInterceptor> = emptyList()
) : AbstractHTTPRequest(
    method = method,
    url = url,
    headers = headers,
    body = body,
    type = type,
    subType = subType,
    mediaType = mediaType,
    responseType = responseType,
    connectTimeout = connectTimeout,
    readTimeout = readTimeout,
    interceptors = interceptors,
    dispatcher = dispatcher
), HTTPRequest, AutoCloseable {
    /**
     * Engine callbacks and upload provider callbacks are delivered on this executor, which is
     * backed by the dispatcher given to the constructor.
     */
    private val executor: Executor = dispatcher.asExecutor()
    private var callback: RequestCallback? = null
    private var urlRequest: UrlRequest? = null
    private var responseInfo: UrlResponseInfo? = null
    /**
     * Set by onSucceeded; once true, the next refill in ResponseStream returns -1 instead of
     * flipping the buffer.
     */
    private var finished = false
    /**
     * A 64 KiB direct buffer that the engine fills and ResponseStream drains; it is created on the
     * first read and emptied by abort.
     */
    private var readBuffer: ByteBuffer? = null
    /**
     * A failure recorded by the callbacks or by the read path, rethrown by the waiting thread
     * after it wakes.
     */
    private var exception: IOException? = null

    // Signalled by the request callback to wake up the thread waiting on the request.
    val operation = ConditionVariable()

    override suspend fun performRequest(): HttpResponse {
        this.callback = RequestCallback()
        val uriString = url.toString()

        val urlRequest = buildRequest(uriString, headers)
        this.urlRequest = urlRequest
        urlRequest.start()

        try {
            // The connect wait allows 5 ms beyond connectTimeout, so the default 30_000 gives
            // 30_005 ms; a null result means no callback opened the variable in time.
            withTimeoutOrNull(connectTimeout + 5L) {
                // Block until the callback signals the operation.
                runInterruptible { operation.block() }
            } ?: throw SocketTimeoutException("Timed out while connecting")
        } catch (t: Throwable) {
            // A failure reported by the callback takes precedence over the timeout or cancellation
            // that ended the wait.
            throw exception ?: t
        }

        // onFailed and the redirect limit open the variable without setting responseInfo, so the
        // stored exception must be checked before responseInfo is read.
        exception?.let { throw it }

        // onResponseStarted sets responseInfo just before it opens the variable.
        val responseInfo = checkNotNull(this.responseInfo)
        val finalResponseHeaders = responseInfo.headers.asMap
        val finalResponseHeadersMap = HttpHeaderUtils.flattenHttpHeaders(finalResponseHeaders)

        if (HttpHeaderUtils.isCompressed(finalResponseHeadersMap)) {
            // The final response stream will already be decompressed.
            finalResponseHeadersMap.remove("Content-Encoding", ignoreCase = true)
            // The stream body arrives already decompressed, so the original encoding and
            // compressed length would no longer describe it.
            finalResponseHeadersMap.remove("Content-Length", ignoreCase = true)
        }
        return HttpResponse(
            request = this,
            url = URL(responseInfo.url),
            headers = finalResponseHeadersMap,
            status = responseInfo.httpStatusCode,
            statusText = responseInfo.httpStatusText,
            body = ResponseBody.ByteStreamResponseBody(ResponseStream(), ioScope)
        )
    }

    private val cookieHandler: CookieHandler by lazy { CookieHandler.getDefault() ?: CookieManager() }

    private fun buildRequest(uriString: String, headers: Map<String, String>): UrlRequest {
        // Create a request for the given URL, reporting to the current callback.
        val builder = httpEngine.newUrlRequestBuilder(uriString, executor, checkNotNull(this.callback))
        builder.setHttpMethod(method)
        for ((name, value) in headers) {
            if (name.startsWith("Accept-Encoding", ignoreCase = true)) {
                // Do not override compression settings
                continue
            }
            builder.addHeader(name, value)
        }
        // A Cookie header from the caller, matched without regard to case, wins; the cookie
        // handler is asked for cookies for this URL only when there is none.
        if (!headers.containsKey("Cookie", ignoreCase = true)) {
            // Obtain the cookies for the URL (if not overridden).
            val uri = URL(uriString).toURI()
            val cookieHeader = getCookieHeader(cookieHandler, uri, HttpHeaderUtils.unflattenHttpHeaders(headers))
            if (cookieHeader?.isNotEmpty() == true) {
                builder.addHeader("Cookie", cookieHeader)
            }
        }
        body?.let {
            // The request body is uploaded through a provider whose callbacks run on the same
            // executor.
            builder.setUploadDataProvider(UploadBodyProvider(it), executor)
        }
        // Caching in the engine is turned off for every request built here, including requests
        // rebuilt for redirects.
        builder.setCacheDisabled(true)
        val urlRequest = builder.build()
        return urlRequest
    }

    /**
     * Closing the callback first makes any callback still in flight return early, so it cannot
     * overwrite the state reset below.
     */
    override fun abort() {
        callback?.close()
        callback = null

        urlRequest?.cancel()
        urlRequest = null

        // limit(0) leaves nothing remaining, so a stream still holding this buffer sees it as
        // drained.
        readBuffer?.limit(0)

        responseInfo = null
        exception = null
        finished = false
    }

    override fun close(cause: String?) {
        abort()
    }

    inner class ResponseStream : InputStream() {
        private val singleByteArray = ByteArray(1)

        override fun close() {
            this@HttpEngineRequest.close()
        }

        override fun read(): Int {
            val result = read(singleByteArray)
            // Masking with 0xFF maps a byte of -1 to 255, so data never collides with the -1
            // end-of-stream value.
            return if (result != -1) singleByteArray[0].toInt() and 0xFF else -1
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            if (length == 0) {
                return 0
            }
            // The buffer is stored in the shared field, so abort and later reads see the same
            // instance.
            var readBuffer = readBuffer ?: run {
                ByteBuffer.allocateDirect(64 * 1024).also {
                    it.limit(0) // Start out "full"
                    readBuffer = it
                }
            }

            if (!readBuffer.hasRemaining()) {
                // Fill readBuffer with more data from the engine.
                operation.close()
                readBuffer.clear()
                val urlRequest = urlRequest ?: error("Required value was null.")
                // The engine writes from the position left by clear, so a 1000-byte chunk leaves
                // position 1000 and limit 65536 until flip.
                urlRequest.read(readBuffer)
                try {
                    // The timeout of readTimeout milliseconds applies to each chunk, not to the
                    // whole body.
                    if (operation.block(readTimeout.toLong())) {
                        // The operation didn't time out.
                    } else {
                        throw SocketTimeoutException("Timed out while reading response")
                    }
                } catch (e: InterruptedException) {
                    if (readBuffer === this@HttpEngineRequest.readBuffer) {
                        // Only release readBuffer if it's not being used by the request.
                        // It might be being used if this request has been closed already
                        this@HttpEngineRequest.readBuffer = null
                    }
                    // Restores the interrupt flag that the InterruptedException cleared, and
                    // reports the interruption to the stream reader as an IOException.
                    Thread.currentThread().interrupt()
                    exception = InterruptedIOException()
                } catch (e: SocketTimeoutException) {
                    // Treat as if we've failed.
                    if (readBuffer === this@HttpEngineRequest.readBuffer) {
                        // Only release readBuffer if it's not being used by the request.
                        // It might be being used if this request has been closed already
                        this@HttpEngineRequest.readBuffer = null
                    }
                    exception = e
                }
                exception?.let { throw it }
                // finished is checked only after a wait, so end of stream is reported on the
                // refill that follows onSucceeded.
                if (finished) {
                    return -1
                }
                // Flipping turns the written region into the readable one: after a 1000-byte
                // chunk, position is 0 and limit is 1000.
                readBuffer.flip()
                if (!readBuffer.hasRemaining()) {
                    // A completed read that was neither a failure nor the end must have delivered
                    // at least one byte.
                    throw IllegalStateException("Check failed.")
                }
            }

            // Read data from readBuffer.
            val bytesRead = min(readBuffer.remaining(), length)
            readBuffer[buffer, offset, bytesRead]
            return bytesRead
        }
    }

    inner class RequestCallback : UrlRequest.Callback {
        /**
         * Written by abort on the caller's thread and read on the executor, hence volatile.
         */
        @Volatile
        private var closed = false

        // Number of redirects received so far.
        private var numberOfRedirections = 0

        // Ignore any further callbacks.
        fun close() {
            closed = true
        }

        override fun onRedirectReceived(request: UrlRequest, info: UrlResponseInfo, newLocationUrl: String) {
            if (closed) {
                return  // ignore
            }

            // The count is checked before it is incremented, so 20 redirects are handled and the
            // 21st fails the request.
            if (numberOfRedirections >= 20) {
                exception = IOException("Too many redirects")
                operation.open()
                return
            }
            val statusCode: Int = info.httpStatusCode
            if (Logger2.isTagEnabled("THEO_HTTP")) {
                Logger2.dispatchLog(
                    2,
                    "THEO_HTTP",
                    "Received status code [$statusCode], with redirection URL to [$newLocationUrl]"
                )
            }
            numberOfRedirections++
            val redirectUri = URL(info.url).toURI()
            val newLocationUri = URL(newLocationUrl).toURI()

            val responseHeaders = info.headers.asMap
            storeCookiesFromHeaders(cookieHandler, redirectUri, responseHeaders)
            val cookieHeader = getCookieHeader(cookieHandler, newLocationUri, HttpHeaderUtils.unflattenHttpHeaders(headers))
            // A POST, or a redirect target that has cookies, is sent again by hand as a new
            // request with the same method and rebuilt headers, instead of being followed by the
            // engine.
            if (method == "POST" || !cookieHeader.isNullOrEmpty()) {
                val requestHeaders = headers.toMutableMap()
                // Replace any "Cookie" header by the cookies obtained from the cookie handler.
                if (!cookieHeader.isNullOrEmpty()) {
                    requestHeaders.remove("Cookie", ignoreCase = true)
                    requestHeaders["Cookie"] = cookieHeader
                }
                val newUrlRequest: UrlRequest
                try {
                    // The old request is cancelled before its replacement is built; the
                    // replacement reports to this same callback, so the redirect count carries
                    // over.
                    urlRequest?.cancel()
                    // Create the redirect request with the updated headers.
                    newUrlRequest = buildRequest(newLocationUrl, requestHeaders)
                    urlRequest = newUrlRequest
                } catch (e: IOException) {
                    exception = e
                    return
                }
                // Start a new request with the new URL.
                newUrlRequest.start()
                return
            }
            // Otherwise let the engine follow the redirect.
            request.followRedirect()
        }

        override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo) {
            if (closed) {
                return  // ignore
            }

            // Headers are available, before the response body.
            val responseUri = URL(info.url).toURI()
            val responseHeaders = info.headers.asMap
            storeCookiesFromHeaders(cookieHandler, responseUri, responseHeaders)
            // performRequest reads responseInfo as soon as it wakes, so it must be stored before
            // the variable is opened.
            responseInfo = info

            operation.open()
        }

        override fun onReadCompleted(request: UrlRequest, info: UrlResponseInfo, byteBuffer: ByteBuffer) {
            if (closed) {
                return  // ignore
            }

            // The engine has written into readBuffer; waking the reader lets ResponseStream flip
            // the buffer and copy the data.
            operation.open()
        }

        override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
            if (closed) {
                return  // ignore
            }

            // Set before opening, so the woken reader sees the end of the body.
            finished = true
            operation.open()
        }

        override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: HttpException) {
            if (closed) {
                return  // ignore
            }

            // Check if the error occurs due to the fact that the DNS host cannot be resolved.
            val networkException: NetworkException? =
                if (error is NetworkException) error as NetworkException? else null
            // A NetworkException with error code 1 becomes an UnknownHostException; every other
            // failure is stored unchanged.
            exception = if (networkException != null && networkException.errorCode == 1) {
                UnknownHostException()
            } else {
                // Anything goes wrong, we forward the exception.
                error
            }
            // Opening wakes whichever wait is pending, either the connect wait in performRequest
            // or a chunk wait in ResponseStream, and that side rethrows the exception.
            operation.open()
        }

        override fun onCanceled(request: UrlRequest, info: UrlResponseInfo?) {
        }
    }
}
