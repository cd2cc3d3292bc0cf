/*
 * Pairs an OkHttp Request with a coil CacheResponse, both fixed at construction.
 */
package network;

import okhttp3.Request;

import coil.network.CacheResponse;

public final class Exchange {
    public final Request request;
    public final CacheResponse response;

    public Exchange(Request request, CacheResponse response) {
        this.request = request;
        this.response = response;
    }
}
