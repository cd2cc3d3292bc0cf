/*
 * Turns listener registrations on an EventDispatcher into Kotlin flows, and adds suspend helpers
 * that wait for the first matching event. Each time a flow is collected, it registers one listener
 * for all the requested types and removes it when the flow closes.
 */
package com.valsafen.android.internal.event

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

private const val TAG = "EventDispatcher"

fun <E : Event<*>> EventDispatcher<in E>.eventFlow(vararg eventType: EventType<E>): Flow<E> = eventFlow(eventType.asList())

/**
 * Await next event of given type.
 */
suspend fun <E : Event<*>> EventDispatcher<in E>.nextEvent(vararg types: EventType<E>): E = eventFlow(*types).first()

/**
 * Await next event of given type that matches the predicate
 */
suspend fun <E : Event<*>> EventDispatcher<in E>.nextEventIf(vararg types: EventType<E>, predicate: (E) -> Boolean): E = eventFlow(*types).first { predicate(it) }

/**
 * Extension function to convert EventDispatcher.addEventListener callbacks into a flow
 */
fun <E : Event<*>> EventDispatcher<in E>.eventFlow(eventTypes: List<EventType<out E>>): Flow<E> {
    return channelFlow {
        // trySendBlocking blocks the dispatching thread while the channel buffer is full instead
        // of dropping the event. Its result is ignored, so events sent after close are lost.
        val listener = EventListener<E> { event: E ->
            trySendBlocking(event)
        }

        eventTypes.forEach { type -> addEventListener(type, listener) }
        // Keeps the flow open until the collector cancels, for example when first() returns, and
        // then unregisters the listener from every type.
        awaitClose { eventTypes.forEach { type -> removeEventListener(type, listener) } }
    }
}
