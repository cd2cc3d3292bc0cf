/*
 * Coroutine exception handler bound to a PlayerEventListener. It registers under
 * CoroutineExceptionHandler.Key so that it can be placed in a coroutine context.
 */
package app.auth;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final PlayerEventListener owner;

    public CoroutineErrorHandler(PlayerEventListener owner) {
        super(CoroutineExceptionHandler.Key);
        this.owner = owner;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        // Only dereferences owner, which throws if owner is null; the exception passed in is not
        // used.
        owner.getClass();
    }
}
