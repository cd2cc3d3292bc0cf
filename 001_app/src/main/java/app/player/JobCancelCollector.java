/*
 * Coroutine body that cancels the Job held in a shared MutableState, but only when the isReady
 * flag captured at construction is true. The flag is a plain boolean passed on by create, so it
 * keeps the value from when the body was built, while the Job is read when the body runs.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

public final class JobCancelCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $isReady;
    public final MutableState $job$delegate;

    public JobCancelCollector(boolean isReady, MutableState job$delegate, Continuation continuation) {
        super(2, continuation);
        this.$isReady = isReady;
        this.$job$delegate = job$delegate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new JobCancelCollector(this.$isReady, this.$job$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        JobCancelCollector jobCancelCollector = (JobCancelCollector) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        jobCancelCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.$isReady) {
            Job job = (Job) this.$job$delegate.getValue();
            // A null holder value means no Job is stored; cancel(null) cancels without a specific
            // cause, and the Job is left in the holder afterwards.
            if (job != null) {
                job.cancel(null);
            }
        }
        return Unit.INSTANCE;
    }
}
