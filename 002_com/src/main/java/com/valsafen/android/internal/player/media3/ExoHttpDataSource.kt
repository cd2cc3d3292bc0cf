/*
 * Fetches media bytes for a Media3 player through the SDK's own network layer instead of a
 * platform HTTP connection. open merges request headers, adds Range and Accept-Encoding, and
 * labels the request from the DataSpec's metadata. It then blocks until the response arrives,
 * checks the status and prepares a body stream, skipping leading bytes when needed. read serves
 * bytes from that stream, capped by the expected length. close releases the stream and the
 * request. The calls go open, then read any number of times, then close; all three share the
 * dataSpec, the request, the stream and the byte counters.
 */
package com.valsafen.android.internal.player.media3

import android.net.Uri
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.api.network.http.RequestSubType
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.network.http.AbstractHTTPRequest
import com.valsafen.android.internal.upstream.BytesReceivedListener
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.toInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.HttpDataSource.BaseFactory
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.datasource.HttpDataSource.RequestProperties
import androidx.media3.datasource.HttpUtil
import androidx.media3.datasource.TransferListener
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.net.URL
import kotlin.math.min

/**
 * Chunk size for the response body, 128 * 1024 = 131072 bytes, used both for the chunked flow and
 * for the plain stream.
 */
private const val READ_BUFFER_SIZE = 128 * 1024

/**
 * The constructor is internal, so instances come from Factory; defaultRequestProperties are the
 * factory-wide headers that each request starts from.
 */
class ExoHttpDataSource internal constructor(
    private val network: DefaultNetwork,
    private val defaultRequestProperties: RequestProperties
) : HttpDataSource {

    /**
     * Per-instance headers, changed only under a lock on this object; open merges them after the
     * defaults, so they override defaults with the same name.
     */
    private val requestProperties: RequestProperties = RequestProperties()
    private val listeners: MutableList<TransferListener> = mutableListOf()
    /**
     * Holds only the listeners that implement BytesReceivedListener and report support for it;
     * whether any exist when open runs decides how the body stream is built.
     */
    private val bytesReceivedListeners: MutableList<BytesReceivedListener> = mutableListOf()

    private var dataSpec: DataSpec? = null
    private var httpRequest: AbstractHTTPRequest? = null
    private var inputStream: InputStream? = null
    /**
     * Becomes true only once onTransferStart has fired, so close sends onTransferEnd only for a
     * transfer that really started, and sends it once even when closed twice.
     */
    private var opened: Boolean = false
    private var responseUri: Uri? = null

    /** The status code of the connection resulting from the last call to [open], or 0 if no connection has been opened.  */
    private var responseCode = 0

    override fun getResponseCode(): Int = responseCode

    /**
     * Every value is a one-element list, because the network response gives one string per header
     * name.
     */
    private var responseHeaders: Map<String, List<String>> = mutableMapOf()

    /**
     * Total bytes expected for the open transfer, or -1 when unknown; read stops once bytesRead
     * reaches it.
     */
    private var bytesToRead: Long = 0
    private var bytesRead: Long = 0

    /**
     * Every listener gets start, transfer and end events. Adding a bytes-received listener after
     * open has no effect on the stream already built.
     */
    override fun addTransferListener(transferListener: TransferListener) {
        listeners.add(transferListener)
        if (transferListener is BytesReceivedListener && transferListener.supportsBytesReceived()) {
            bytesReceivedListeners.add(transferListener)
        }
    }

    /**
     * An IOException from closing the stream is rethrown with code 2000 and TYPE_CLOSE. Even so,
     * the finally block still clears the stream, releases the request and ends the transfer.
     */
    override fun close() {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            throw HttpDataSourceException(
                e,
                checkNotNull(dataSpec),
                2000,
                HttpDataSourceException.TYPE_CLOSE
            )
        } finally {
            inputStream = null
            closeHttpRequest()
            if (opened) {
                opened = false
                for (listener in listeners) {
                    // open sets dataSpec before opened can become true, so this lookup is non-null
                    // whenever it runs.
                    val dataSpec =
                        this.dataSpec ?: throw IllegalStateException("Required value was null.")
                    listener.onTransferEnd(this, dataSpec, true)
                }
            }
        }
    }

    override fun getResponseHeaders(): Map<String, List<String>> = responseHeaders

    /**
     * Prefers the URL reported by the response, falls back to the requested URI, and is null
     * before the first open.
     */
    override fun getUri(): Uri? = responseUri ?: dataSpec?.uri

    @Throws(HttpDataSourceException::class)
    override fun open(dataSpec: DataSpec): Long {
        // The counters are reset so a reused instance does not inherit the previous transfer's
        // progress.
        this.dataSpec = dataSpec
        bytesRead = 0
        bytesToRead = 0
        for (listener in listeners) {
            listener.onTransferInitializing(this, dataSpec, true)
        }

        // Later puts win on equal keys: a header X=a from the defaults and X=b from the DataSpec
        // is sent as X=b.
        val headers = HashMap<String, String>()
        headers.putAll(defaultRequestProperties.snapshot)
        headers.putAll(requestProperties.snapshot)
        headers.putAll(dataSpec.httpRequestHeaders)

        val position: Long = dataSpec.position
        val length: Long = dataSpec.length

        // For position 100 and length 50 this sets "bytes=100-149", replacing any Range header
        // from the merged maps.
        val rangeHeader: String? = buildRangeRequestHeader(position, length)
        if (rangeHeader != null) {
            headers["Range"] = rangeHeader
        }

        // Set the "Accept-Encoding" header to "identity" so the server knows that it should not
        // compress any data for all non-compressed data requests
        headers["Accept-Encoding"] =
            if (dataSpec.flags and DataSpec.FLAG_ALLOW_GZIP == DataSpec.FLAG_ALLOW_GZIP) "gzip" else "identity"

        // When customData is absent or of another type, dataType and trackType are null and every
        // label falls to UNKNOWN.
        val customData = dataSpec.customData as? DataSpecMetadata
        // Data types: 1 media, 2 initialization, 3 content protection, 4 manifest.
        val dataType: Int? = customData?.dataType
        // Types 1 and 2 both count as segments; only type 2 also gets the initialization-segment
        // subtype.
        val requestType = when (dataType) {
            1, 2 -> RequestType.SEGMENT
            3 -> RequestType.CONTENT_PROTECTION
            4 -> RequestType.MANIFEST
            else -> RequestType.UNKNOWN
        }
        val requestSubType = when (dataType) {
            2 -> RequestSubType.INITIALIZATION_SEGMENT
            else -> RequestSubType.UNKNOWN
        }
        // Track types: 1 audio, 2 video, 3 text, 4 image.
        val mediaType = when (customData?.trackType) {
            1 -> RequestMediaType.AUDIO
            2 -> RequestMediaType.VIDEO
            3 -> RequestMediaType.TEXT
            4 -> RequestMediaType.IMAGE
            else -> RequestMediaType.UNKNOWN
        }
        // getStringForHttpMethod turns Media3's numeric method constant into its name, such as
        // "GET".
        val httpRequest = network.createInterceptableRequest(
            method = DataSpec.getStringForHttpMethod(dataSpec.httpMethod),
            url = URL(dataSpec.uri.toString()),
            headers = headers,
            body = dataSpec.httpBody,
            type = requestType,
            subType = requestSubType,
            mediaType = mediaType,
            responseType = ResponseType.UNKNOWN,
        )
        // Kept in a field so closeHttpRequest can release it on any failure path and in close.
        this.httpRequest = httpRequest

        if (Logger2.isTagEnabled("THEO_CMCD")) {
            Logger2.dispatchLog(
                2,
                "THEO_CMCD",
                "HTTP request headers: $headers | HTTP query parameters: ${dataSpec.uri.query}"
            )
        }
        // Start the request.
        val response = try {
            // runBlocking makes the caller wait for the suspending open on the IO dispatcher,
            // matching the blocking DataSource contract.
            runBlocking(Dispatchers.IO) {
                httpRequest.open()
            }
        } catch (ie: InterruptedException) {
            // Restores the interrupt flag that the catch consumed, so code further up can still
            // see the interruption.
            Thread.currentThread().interrupt()
            closeHttpRequest()
            throw HttpDataSourceException(
                InterruptedIOException(),
                dataSpec, 2000, HttpDataSourceException.TYPE_OPEN
            )
        } catch (e: IOException) {
            closeHttpRequest()
            throw HttpDataSourceException.createForIOException(
                e,
                dataSpec,
                HttpDataSourceException.TYPE_OPEN
            )
        }

        // Check for a valid response code.
        val responseCode = response.status
        val responseMessage = response.statusText
        val responseHeaders = response.headers
        // LinkedHashMap keeps the response's header order.
        val responseHeaderTable: MutableMap<String, List<String>> =
            LinkedHashMap(responseHeaders.size)
        for (entry in responseHeaders) {
            responseHeaderTable[entry.key] = listOf(entry.value)
        }

        this.responseCode = responseCode
        this.responseHeaders = responseHeaderTable
        this.responseUri = Uri.parse(response.url.toString())
        if (responseCode == 416 && position == HttpUtil.getDocumentSize(
                responseHeaders["Content-Range"]
            )
        ) {
            // Special case for a request that starts at the end of the resource.
            opened = true
            for (listener in listeners) {
                listener.onTransferStart(this, dataSpec, true)
            }
            return if (length != -1L) length else 0
        } else if (responseCode < 200 || responseCode > 299) {
            // The status code is not a success code. read the response body.
            val errorResponseBody = try {
                runBlocking(Dispatchers.IO) {
                    response.getBody()
                }
            } catch (ie: InterruptedException) {
                Thread.currentThread().interrupt()
                ByteArray(0)
            } catch (e: IOException) {
                ByteArray(0)
            } finally {
                closeHttpRequest()
            }

            // 2008: the requested read position is out of range.
            val errorInfo: DataSourceException? =
                if (responseCode == 416) DataSourceException(2008) else null
            throw InvalidResponseCodeException(
                responseCode,
                responseMessage,
                errorInfo,
                responseHeaderTable,
                dataSpec,
                errorResponseBody
            )
        }

        // A 200 response to a request starting at a non-zero position carries the whole
        // resource, so the bytes before the requested position are skipped here.
        val bytesToSkip = if (responseCode == 200 && position != 0L) position else 0
        // The body must not be gzip-encoded.
        check(!responseHeaders["Content-Encoding"].equals("gzip", ignoreCase = true))
        // Example: length -1, Content-Length 1500 and a 200 reply for position 500 give 1500 - 500
        // = 1000. With neither Content-Length nor Content-Range it stays -1, and reads run until
        // the stream ends.
        bytesToRead =
            if (length != -1L) {
                length
            } else {
                val contentLength = HttpUtil.getContentLength(
                    responseHeaders["Content-Length"],
                    responseHeaders["Content-Range"]
                )
                if (contentLength != -1L) contentLength - bytesToSkip else -1L
            }
        val inputStream = try {
            // Each chunk from the flow goes to the bytes-received listeners before toInputStream
            // hands it to readers. Without such listeners the plain body stream is used.
            if (bytesReceivedListeners.isNotEmpty()) {
                response.getBodyAsFlow(READ_BUFFER_SIZE)
                    .onEach { bytes ->
                        for (listener in bytesReceivedListeners) {
                            listener.onBytesReceived(
                                this,
                                dataSpec,
                                bytes,
                                true
                            )
                        }
                    }.toInputStream(READ_BUFFER_SIZE)
            } else {
                response.getBodyAsStream(READ_BUFFER_SIZE)
            }
        } catch (e: IOException) {
            closeHttpRequest()
            throw HttpDataSourceException(
                /* cause = */ e,
                /* dataSpec = */ dataSpec,
                /* errorCode = */ 2000,
                /* type = */ HttpDataSourceException.TYPE_OPEN
            )
        }
        this.inputStream = inputStream


        // Transfer start is reported before skipping, so the skipped bytes are also counted
        // through onBytesTransferred.
        opened = true
        for (listener in listeners) {
            listener.onTransferStart(this, dataSpec, true)
        }

        // A failure here releases the request but leaves the stream and the opened flag set, so
        // the caller's close still ends the transfer.
        try {
            drainStream(inputStream, bytesToSkip, dataSpec)
        } catch (e: IOException) {
            closeHttpRequest()
            // HttpDataSourceException is an IOException; it is rethrown as is so its own code,
            // such as 2008, is kept.
            if (e is HttpDataSourceException) {
                throw e
            } else {
                throw HttpDataSourceException(
                    e,
                    dataSpec,
                    2000,
                    HttpDataSourceException.TYPE_OPEN
                )
            }
        }
        // May be -1 when the length is unknown.
        return bytesToRead
    }

    /**
     * Every I/O failure during reading becomes a TYPE_READ exception; createForIOException picks
     * the error code from the kind of exception.
     */
    @Throws(HttpDataSourceException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        try {
            return readInternal(buffer, offset, length)
        } catch (e: IOException) {
            val dataSpec =
                this.dataSpec ?: throw IllegalStateException("Required value was null.")
            throw HttpDataSourceException.createForIOException(
                e,
                dataSpec,
                HttpDataSourceException.TYPE_READ
            )
        }
    }

    override fun clearAllRequestProperties() {
        synchronized(requestProperties) {
            requestProperties.clear()
        }
    }

    override fun clearRequestProperty(name: String) {
        synchronized(requestProperties) {
            requestProperties.remove(name)
        }
    }

    override fun setRequestProperty(name: String, value: String) {
        synchronized(requestProperties) {
            requestProperties[name] = value
        }
    }

    @Throws(IOException::class, HttpDataSourceException::class)
    private fun drainStream(stream: InputStream, skipBytes: Long, dataSpec: DataSpec) {
        var bytesToSkip = skipBytes
        if (bytesToSkip == 0L) {
            return
        }

        val skipBuffer = ByteArray(DEFAULT_BUFFER_SIZE)
        while (bytesToSkip > 0) {
            val readLength = min(bytesToSkip, skipBuffer.size.toLong()).toInt()
            val read = stream.read(skipBuffer, 0, readLength)
            // Checked after each read, so a thread interrupted during a long skip fails with
            // TYPE_OPEN instead of draining the rest.
            if (Thread.currentThread().isInterrupted) {
                throw HttpDataSourceException(
                    InterruptedIOException(),
                    dataSpec,
                    2000,
                    HttpDataSourceException.TYPE_OPEN
                )
            }

            // The body ended before the start position, so the position is out of range (2008).
            if (read == -1) {
                throw HttpDataSourceException(dataSpec, 2008, HttpDataSourceException.TYPE_OPEN)
            }
            bytesToSkip -= read.toLong()
            for (listener in listeners) {
                listener.onBytesTransferred(this, dataSpec, true, read)
            }
        }
    }
    /**
     * Calling it again does nothing, because the field is cleared; the input stream is left to
     * close.
     */
    fun closeHttpRequest() {
        httpRequest?.let {
            it.close()
            httpRequest = null
        }
    }

    @Throws(IOException::class)
    private fun readInternal(buffer: ByteArray, offset: Int, readLength: Int): Int {
        var readLengthLocal = readLength
        if (readLengthLocal == 0) {
            return 0
        }
        // -1 marks an unknown length and the end of input.
        if (bytesToRead != -1L) {
            // Example: bytesToRead 1000, bytesRead 900 and a request for 4096 bytes read at most
            // 100; the next call returns -1 without touching the stream.
            val bytesRemaining = bytesToRead - bytesRead
            if (bytesRemaining == 0L) {
                return -1
            }
            readLengthLocal = min(readLengthLocal.toLong(), bytesRemaining).toInt()
        }

        // Reading without an open stream throws IllegalStateException; the end-of-resource case
        // returns -1 above before reaching here.
        val inputStream = this.inputStream ?: throw IllegalStateException("Required value was null.")
        val nbytes = inputStream.read(buffer, offset, readLengthLocal)
        if (nbytes == -1) {
            return -1
        }
        bytesRead += nbytes.toLong()
        for (listener in listeners) {
            val dataSpec =
                this.dataSpec ?: throw IllegalStateException("Required value was null.")
            listener.onBytesTransferred(this, dataSpec, true, nbytes)
        }
        return nbytes
    }

    /**
     * BaseFactory supplies its current default properties to createDataSourceInternal; each data
     * source shares the given network.
     */
    class Factory(private val network: DefaultNetwork) : BaseFactory() {
        override fun createDataSourceInternal(defaultRequestProperties: RequestProperties): HttpDataSource {
            return ExoHttpDataSource(network, defaultRequestProperties)
        }
    }
}

/** Builds the value of the "Range" header, or null when the whole resource is requested. */
private fun buildRangeRequestHeader(position: Long, length: Long): String? {
    // Position 0 with unknown length means the whole resource, so no Range header is sent.
    if (position == 0L && length == -1L) {
        return null
    }
    // Examples: position 200 with length -1 gives "bytes=200-"; position 0 with length 10 gives
    // "bytes=0-9", since the end byte is inclusive.
    val rangeValue = StringBuilder("bytes=").append(position).append('-')
    if (length != -1L) {
        rangeValue.append(position + length - 1)
    }
    return rangeValue.toString()
}
