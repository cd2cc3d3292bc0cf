/*
 * HttpClient calls this pair: network errors give status 0 and a null body, and HTTP errors give a
 * null exception.
 */
package handlers;

import http.Header;

/**
 * Receives the outcome of one HTTP request: the headers and body of a successful response, or
 * the status code, body and exception of a failed one.
 */
public abstract class MediaItemMapper {
    public abstract void onResponse(Header[] headers, byte[] body);

    public abstract void onFailure(int statusCode, byte[] body, Exception error);
}
