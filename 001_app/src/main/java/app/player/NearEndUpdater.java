/*
 * Runs as a coroutine body that recomputes the isNearEnd flag from values captured when it was
 * built. The flag can be true only while enabled is set, seeking is not, visibleState is true and
 * progress is above zero. When it can be true, it depends on duration with two cut-offs.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Updates the near-end flag, using a lower threshold once the flag is already set.
public final class NearEndUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final boolean seeking;
    public final double progress;
    public final double duration;
    public final MutableState visibleState;
    public final MutableState isNearEnd;

    public NearEndUpdater(boolean enabled, boolean seeking, double progress, double duration, MutableState visibleState, MutableState isNearEnd, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.seeking = seeking;
        this.progress = progress;
        this.duration = duration;
        this.visibleState = visibleState;
        this.isNearEnd = isNearEnd;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new NearEndUpdater(this.enabled, this.seeking, this.progress, this.duration, this.visibleState, this.isNearEnd, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((NearEndUpdater) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The progress test is written as a negated <=, so a NaN progress also passes it.
        if (this.enabled && !this.seeking && ((Boolean) this.visibleState.getValue()).booleanValue() && !(this.progress <= 0.0)) {
            // Hysteresis: turning the flag on needs duration above 8.0, but keeping it on needs
            // only above 3.0. Example: at duration 5.0 a flag that is already true stays true and
            // a false flag stays false, so the flag does not flicker around a single cut-off.
            this.isNearEnd.setValue(((Boolean) this.isNearEnd.getValue()).booleanValue() ? this.duration > 3.0 : this.duration > 8.0);
        } else {
            // Any failed condition forces the flag off, so turning it on again must clear the 8.0
            // cut-off.
            this.isNearEnd.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
