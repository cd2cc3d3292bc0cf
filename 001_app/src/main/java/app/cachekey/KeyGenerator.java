package app.cachekey;

import app.request.RequestOptions;

/**
 * Builds a cache key from a model object and the request options.
 */
public interface KeyGenerator {
    public String keyOf(Object obj, RequestOptions options);
}
