/*
 * A bag of raw javax.inject providers filled in after construction; each field is null until
 * assigned, and get() results need casting.
 */
package app.transport;

import javax.inject.Provider;

/** The providers of the event transport graph; runtimeProvider hands out the transport runtime. */
public final class TransportComponent {
    public Provider executorProvider;
    public Provider contextProvider;
    public Provider registryProvider;
    public Provider nameProvider;
    public Provider storeProvider;
    public Provider runtimeProvider;
}
