/*
 * Turns an optional session into a flow of auth states and emits that flow into a collector
 * supplied by the caller, alongside two helpers that emit a transformed value. The delegate's
 * initialized flag is shared state: it decides the logged-out reason and is cleared whenever a
 * session arrives.
 */
package app.chat

import com.dradalin.api.session.Session
import app.model.AuthState
import app.model.LoggedOutSession
import app.model.PendingLoad
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class SessionCollector(private val delegate: ClerkAuthRepository) {

    // A missing session is reported as expired once a session has been seen.
    suspend fun collectSession(collector: FlowCollector<Any>, session: Session?) {
        val states: Flow<Any> = if (session == null) {
            flowOf(LoggedOutSession(reason = if (delegate.initialized.get()) null else "session_expired"))
        } else {
            delegate.initialized.set(false)
            flow { emit(PendingLoad(session, accessToken = null)) }
        }
        collector.emitAll(states)
    }

    suspend fun <T, R> emitMapped(collector: FlowCollector<R>, value: T, transform: suspend (T) -> R) {
        collector.emit(transform(value))
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T1, T2, R> emitMapped(collector: FlowCollector<R>, values: Array<Any?>, transform: suspend (T1, T2) -> R) {
        // values must hold at least two elements; the casts are unchecked, so a wrong element type
        // fails only where the result is used.
        collector.emit(transform(values[0] as T1, values[1] as T2))
    }
}
