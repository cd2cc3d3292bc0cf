/*
 * Base continuation that carries a coroutine context and lazily wraps itself for dispatch.
 * intercepted() builds the wrapper once from the context's interceptor and caches it.
 * releaseIntercepted() later waits until the wrapper's reusable slot is no longer claimed,
 * releases any cancellable continuation held there, and then marks the cache as released.
 */
package coroutine

import app.coroutines.Continuation
import app.coroutines.ContinuationInterceptor
import app.coroutines.ContinuationInterceptorElement
import app.coroutines.CoroutineContext
import dispatch.CancellableContinuation
import dispatch.CoroutineDispatcher
import dispatch.internal.DispatchSymbols
import dispatch.internal.DispatchedContinuation

abstract class BaseContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    /**
     * Throws a NullPointerException when the object was built with a null context, for example
     * through the secondary constructor with a null completion.
     */
    override val context: CoroutineContext
        get() = _context!!

    @Transient
    var cachedIntercepted: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> {
        val cached = cachedIntercepted
        if (cached == null) {
            val interceptor = context.get(ContinuationInterceptorElement.INSTANCE) as ContinuationInterceptor?
            val continuation: Continuation<Any?>
            if (interceptor != null) {
                // Any interceptor found must be a CoroutineDispatcher, or this cast throws
                // ClassCastException; without an interceptor, the continuation is its own
                // interceptee.
                val dispatcher = interceptor as CoroutineDispatcher
                continuation = DispatchedContinuation(dispatcher, this)
            } else {
                continuation = this
            }
            cachedIntercepted = continuation
            return continuation
        }
        return cached
    }

    override fun releaseIntercepted() {
        val intercepted = cachedIntercepted
        if (intercepted != null && intercepted !== this) {
            val element = context.get(ContinuationInterceptorElement.INSTANCE)!!
            val interceptor = element as ContinuationInterceptor
            val dispatched = intercepted as DispatchedContinuation
            // spin while the reusable slot is still claimed
            do {
                val updater = DispatchedContinuation.reusableUpdater
            } while (updater.get(dispatched) === DispatchSymbols.CLAIMED)
            val state = DispatchedContinuation.reusableUpdater.get(dispatched)
            val cancellable: CancellableContinuation?
            if (state is CancellableContinuation) {
                cancellable = state
            } else {
                cancellable = null
            }
            if (cancellable != null) {
                cancellable.release()
            }
        }
        // intercepted() rebuilds only when the cache is null, so later calls return this released
        // marker instead of a fresh wrapper.
        cachedIntercepted = ReleasedContinuation.INSTANCE
    }

}
