/*
 * Turns an HTTP result into one call on a ForwardingCallback, for one of two commands chosen by
 * mode. In mode 0 a response body is decoded to a string and passed on, and a failure becomes a
 * NetworkError coded HTTP_4XX_ERROR or GENERIC_ERROR. In any other mode success depends on the
 * X-Vzb-Client-Ip header rather than the body, and every failure is coded UNKNOWN.
 */
package remoteconfig;

import app.commands.RetryableCommand;
import app.commands.ForwardingCallback;
import app.commands.NetworkError;
import handlers.MediaItemMapper;
import http.Header;
import logging.Logger2;

import java.util.List;

public final class FetchResultCallback extends MediaItemMapper {
    /** 0 for a config fetch, any other value for an IPv6 address fetch. */
    public final int mode;
    /**
     * On failure in mode 0 this is cast to ConfigFetchCommand; in any other mode both paths cast
     * it to Ipv6FetchCommand, so a mismatched pair throws ClassCastException.
     */
    public final RetryableCommand command;
    public final ForwardingCallback callback;

    public FetchResultCallback(RetryableCommand command, ForwardingCallback callback, int mode) {
        this.mode = mode;
        this.command = command;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Header[] headers, byte[] body) {
        if (mode != 0) {
            Ipv6FetchCommand ipv6FetchCommand = (Ipv6FetchCommand) command;
            String ipv6Address = findIPv6Address(headers);
            // An empty string counts as found: a header present with no values yields "" and
            // reaches onSuccess, and only an absent header goes to onError.
            if (ipv6Address != null) {
                Logger2.info(ipv6FetchCommand.tag, "onSuccess: found IPv6 address = " + ipv6Address);
                callback.onSuccess(ipv6Address);
            } else {
                Logger2.warn(ipv6FetchCommand.tag, "IPv6 address is not available in headers, url = " + ipv6FetchCommand.url);
                NetworkError error = new NetworkError("UNKNOWN", "Failed to fetch IPv6");
                callback.onError(error);
            }
        } else {
            // Decodes with the platform's default charset.
            String json = new String(body);
            Logger2.debug("FetchConfigCommand", "JSON Response " + json);
            callback.onSuccess(json);
        }
    }

    @Override
    public final void onFailure(final int statusCode, final byte[] body, final Exception error) {
        if (mode != 0) {
            String bodyString = "UNKNOWN";
            if (null != body) {
                bodyString = new String(body);
            }
            Ipv6FetchCommand ipv6FetchCommand = (Ipv6FetchCommand) command;
            Logger2.log(ipv6FetchCommand.tag, "IPv6 address fetch failed for url = " + ipv6FetchCommand.url + " with error = " + bodyString, 5, error);
            NetworkError networkError = new NetworkError("UNKNOWN", bodyString);
            callback.onError(networkError);
        } else {
            String code = "GENERIC_ERROR";
            // Example: 404 maps to HTTP_4XX_ERROR, while 399 or 500 stay GENERIC_ERROR.
            if (statusCode >= 400 && statusCode < 500) {
                code = "HTTP_4XX_ERROR";
            }

            // A null body leaves this placeholder, lower-case here but upper-case on the IPv6
            // path.
            String bodyString = "unknown";
            if (null != body)
                bodyString = new String(body);

            Logger2.debug("FetchConfigCommand", "Config fetch failed for url= " + ((ConfigFetchCommand) command).url + " with error=" + bodyString.toString() + "and status code=" + statusCode);
            NetworkError networkError = new NetworkError(code, bodyString);
            callback.onError(networkError);
        }
    }

    /** Returns the first value of the client IP header, "" if it has none, or null if the header is missing. */
    private String findIPv6Address(Header[] headers) {
        String result = null;
        // A null header array is handled like one without the header, giving null.
        if (null != headers) {
            for (Header header : headers) {
                // The name match ignores case and stops at the first matching header, so later
                // duplicates are never read.
                if ("X-Vzb-Client-Ip".equalsIgnoreCase(header.name)) {
                    List values = header.values;
                    if (values != null && !values.isEmpty()) {
                        result = (String) values.get(0);
                    } else {
                        result = "";
                    }
                    break;
                }
            }
        }

        return result;
    }
}
