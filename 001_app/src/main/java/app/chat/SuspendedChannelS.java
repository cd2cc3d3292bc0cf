/*
 * Resumes PubNubRepository.connectChannel through its static entry point, passing the repository
 * held in store2.
 */
package app.chat;

import app.model.Authenticated;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PubNubRepository.connectChannel.
public final class SuspendedChannelS extends ContinuationImpl {
    public final PubNubRepository store2;
    /**
     * request and store are not written here; the constructor sets only store2.
     */
    public Authenticated request;
    public PubNubRepository store;
    public Object result;
    public int label;
    public SuspendedChannelS(PubNubRepository store2, ContinuationImpl continuation) {
        super(continuation);
        this.store2 = store2;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so connectChannel reuses this object.
        this.label |= Integer.MIN_VALUE;
        // Its return value, the suspended marker included, goes back unchanged.
        return PubNubRepository.connectChannel(store2, this);
    }
}
