/*
 * Contract for turning a value and its request options into a string key.
 */
package app.cachekey;

import coil.request.Options;

public interface KeyGenerator {
    public String keyOf(Object obj, Options options);
}
