package com.valsafen.android.internal.network.http

/**
 * Client whose behaviour can be adjusted at runtime through a replaceable set of options.
 */
interface ConfigurableHTTPClient : HTTPClient {

    data class Options(
        /**
         * Allow the usage of the HTTP Engine.
         * Defaults to TRUE.
         */
        val useHttpEngine: Boolean = true
    )

    /**
     * Replaced as a whole value; Options is immutable, so use copy() to change a single flag.
     */
    var options: Options
}
