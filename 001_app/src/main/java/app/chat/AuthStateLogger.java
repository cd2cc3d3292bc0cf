/*
 * Runs as a suspend lambda over AuthState values and writes one Android log line per value under
 * the tag TvAuth. invoke casts its arguments, create copies the state into a fresh instance, and
 * invokeSuspend logs an info line with the global id for Authenticated or a warning for
 * LoggedOutSession.
 */
package app.chat;

import android.util.Log;
import kotlin.NoWhenBranchMatchedException;
import app.model.AuthState;
import app.model.Authenticated;
import app.model.LoggedOutSession;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Logs each change of the authentication state.
public final class AuthStateLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the first argument and read once in invokeSuspend, where it is cast to
     * AuthState.
     */
    public Object authState;
    public AuthStateLogger(int i, Continuation continuation) {
        super(i, continuation);
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets its own instance, so one invocation's state never overwrites another's.
        AuthStateLogger logger = new AuthStateLogger(2, continuation);
        logger.authState = obj;
        return logger;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AuthStateLogger)create((AuthState)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }
    public final Object invokeSuspend(Object result) {
        AuthState state = (AuthState)authState;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (state instanceof Authenticated) {
            Log.i("TvAuth", "User logged in globalId=" + ((Authenticated)state).getGlobalId());
        } else {
            // Any AuthState that is neither Authenticated nor LoggedOutSession reaches this throw,
            // so a new subtype fails here until it gets its own branch.
            if (!(state instanceof LoggedOutSession)) {
                NoWhenBranchMatchedException error = new NoWhenBranchMatchedException();
                throw error;
            }

            Log.w("TvAuth", "User logged out / unauthenticated (if unexpected: adb logcat -s TvAuth:W)");
        }

        return Unit.INSTANCE;
    }
}
