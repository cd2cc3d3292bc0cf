/*
 * Resumes LookupRepository.fetchRecord with this object as its continuation, keeping its label and
 * its resume value.
 */
package app.chat;

import app.data.Entry;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for LookupRepository.fetchRecord.
public final class SuspendedFetchB extends ContinuationImpl {
    public final LookupRepository service;
    public int label;
    /**
     * owner, pageIndex, pageSize, count, done, name and entry are not set here; only service comes
     * from the constructor.
     */
    public LookupRepository owner;
    public int pageIndex;
    public int pageSize;
    public int count;
    public boolean done;
    public String name;
    public Entry entry;
    public Object result;
    public SuspendedFetchB(LookupRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells fetchRecord that this is a resume rather than a fresh call.
        label |= Integer.MIN_VALUE;
        final Object r = service.fetchRecord(null, this);
        // The suspended marker is returned bare; any other outcome is boxed in kotlin.Result.
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return r;
        }
        return new Result(r);
    }
}
