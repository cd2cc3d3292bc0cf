/*
 * Submits a request to url through the shared HttpClient; FetchResultCallback in mode 1 reads the
 * client IP from response headers and forwards it or an error.
 */
package remoteconfig;

import app.commands.RetryableCommand;
import app.commands.ForwardingCallback;

public final class Ipv6FetchCommand extends RetryableCommand {
    public final String url;

    public Ipv6FetchCommand(final String url) {
        this.url = url;
    }

    @Override
    public final void dispatch(ForwardingCallback callback) {
        HttpClient.getInstance()
                .submit(
                        this.url,
                        new FetchResultCallback(this, callback, 1)
                );

    }

}
