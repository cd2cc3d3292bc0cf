/*
 * A mutable request whose url, method, headers and body each have a getter and a setter. It starts
 * with the given url, POST, an empty header map and a null body.
 */
package com.valsafen.android.api.contentprotection;

import java.util.HashMap;
import java.util.Map;

/**
 * A certificate or licence request, which a content protection integration may change before it
 * is sent.
 */
public class Request {
    private String url;
    private RequestMethod method = RequestMethod.POST;
    private Map<String, String> headers = new HashMap<>();
    private byte[] body;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    /**
     * The request headers; the map may be changed in place.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        // Copies the entries, so later changes to the caller's map don't reach the request; a null
        // map throws NullPointerException.
        this.headers = new HashMap<>(headers);
    }

    /**
     * Returns the stored array itself, so changes to it change the body.
     */
    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
