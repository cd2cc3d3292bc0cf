/*
 * A Kotlin Function0 that parses the headers of one CacheResponse on demand. Its kind chooses
 * between a CacheControl result and the Content-Type MediaType.
 */
package network;

import okhttp3.CacheControl;

import coil.network.CacheResponse;

import okhttp3.MediaType;

public final class LazyBodyProvider implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final CacheResponse response;

    public LazyBodyProvider(CacheResponse response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    // kind 0 parses the headers as a whole; any other kind parses the Content-Type header, if present
    @Override
    public final Object invoke() {
        // Nothing is cached, so each invoke parses the headers again.
        CacheResponse response = this.response;
        switch (kind) {
            case 0: {
                return CacheControl.parse(response.getResponseHeaders());
            }
            default: {
                String contentTypeString = response.getResponseHeaders().get("Content-Type");
                // A response without a Content-Type header yields null, and no parse is attempted.
                if (contentTypeString != null) {
                    return MediaType.parse(contentTypeString);
                }
                return null;
            }
        }
    }
}
