/*
 * Callback that switches on kind: kind 0 ignores both the result and the error of a status message
 * sent by RequestExtension, while every other kind logs how an IPv6 address fetch ended. run()
 * hands this same instance to SdkHolder as the listener, so one object starts the fetch and also
 * receives its outcome.
 */
package app.screen.sync;

import app.commands.CommandCallback;
import app.commands.NetworkError;
import app.config3.SdkHolder;

public final class Ipv6AddressCallback implements CommandCallback, Runnable {
    public final int kind;

    public Ipv6AddressCallback(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onError(final NetworkError error) {
        switch (kind) {
            case 0: {
                return;
            }
            default: {
                Log.Logger2.d("c", "Fetching IPv6 Address failed with error = " + error.code);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(final Object o) {
        switch (kind) {
            case 0: {
                final Boolean sent = (Boolean) o;
                return;
            }
            default: {
                final String ipv6Address = (String) o;
                // A null address still counts as success, but nothing is logged for it.
                if (ipv6Address != null) {
                    Log.Logger2.d("c", "Fetching IPv6 address successful, IPv6 = ".concat(ipv6Address));
                }
                return;
            }
        }
    }

    /**
     * Run for kind 1: fetches this device's IPv6 address with this callback as its listener.
     */
    @Override
    public final void run() {
        SdkHolder.fetchIpv6Address(this);
    }

    private final void ignoreFailure(final NetworkError error) {
    }
}
