/*
 * Coroutine body that, when the captured playback progress is positive, cancels the Job in the
 * perform holder and sets the pending holder to false. Progress is copied in at construction; the
 * two holders are shared references read and written when the body runs.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

public final class PlayerResetCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $playbackProgress;
    public final MutableState $perform$delegate;
    public final MutableState $pending$delegate;

    public PlayerResetCollector(int playbackProgress, MutableState perform$delegate, MutableState pending$delegate, Continuation continuation) {
        super(2, continuation);
        this.$playbackProgress = playbackProgress;
        this.$perform$delegate = perform$delegate;
        this.$pending$delegate = pending$delegate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerResetCollector(this.$playbackProgress, this.$perform$delegate, this.$pending$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayerResetCollector playerResetCollector = (PlayerResetCollector) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playerResetCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Progress of 0 or below leaves both the Job and the pending flag untouched.
        if (this.$playbackProgress > 0) {
            Job job = (Job) this.$perform$delegate.getValue();
            if (job != null) {
                job.cancel(null);
            }
            // Pending becomes false even when no Job was stored, so it ends false after any run
            // with positive progress.
            this.$pending$delegate.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
