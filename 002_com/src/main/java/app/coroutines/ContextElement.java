/*
 * A coroutine context that also exposes the ContextKey identifying it.
 */
package app.coroutines;

public interface ContextElement extends CoroutineContext {
    ContextKey getKey();
}
