/*
 * Sends a request for a remote configuration to url through the shared HttpClient, with a fixed
 * version header and, when given, the original host header. The response goes to a
 * FetchResultCallback in mode 0, which forwards the body text or a NetworkError to the caller's
 * callback.
 */
package remoteconfig;

import app.commands.RetryableCommand;
import app.commands.ForwardingCallback;
import logging.Logger2;

import java.util.HashMap;

public final class ConfigFetchCommand extends RetryableCommand {
    public final String url;
    public final String hostHeader;

    public ConfigFetchCommand(final String url, final String hostHeader) {
        this.url = url;
        this.hostHeader = hostHeader;
    }

    @Override
    public final void dispatch(ForwardingCallback callback) {
        final String url = this.url;
        Logger2.info("FetchConfigCommand", "fetch url = " + url);
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Belsario-Version", "1.0.0");
        // Null and empty host values are treated the same, and both leave the Belsario-Original-Host
        // header out of the request.
        if (null != hostHeader && !hostHeader.isEmpty()) {
            headers.put("Belsario-Original-Host", hostHeader);
            Logger2.debug("FetchConfigCommand", "Adding Belsario-Original-Host header: " + hostHeader);
        }

        // Mode 0 makes FetchResultCallback pass the body on as text and map 4xx failures to
        // HTTP_4XX_ERROR.
        HttpClient.getInstance()
                .send(
                        url, headers,
                        new FetchResultCallback(this, callback, 0)
                );

    }

}
