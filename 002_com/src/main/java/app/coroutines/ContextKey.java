package app.coroutines;

/**
 * Key identifying an element of a [CoroutineContext].
 */
public interface ContextKey {}
