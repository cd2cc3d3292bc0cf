/*
 * Packages one of several deferred callbacks as a Runnable so it can be posted now and run later.
 * The kind field picks the branch of run that executes, and first, third and fourth hold that
 * branch's arguments. Those arguments are cast back to their real types only when run is called,
 * so a wrong type surfaces then as a ClassCastException. Depending on the branch, run forwards a
 * session-acquired event, delivers a result to a sink, hands an activity result to its registered
 * callback or stores it, dispatches an intent-sender failure, or notifies live listener entries.
 */
package app.tasks2

import activity.ActivityRegistry
import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import androidx.media3.exoplayer.source.D
import app.compat.ResultBridge
import bridge.ResultSink
import events.ListenerEntry
import events.ListenerEvent
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
import playback.ForwardingListener
import registry.CallbackEntry
import registry.ResultCallback
import registry.ResultRegistry
import results.SyncResult

class IndexedTask : Runnable {
    val kind: Int
    val first: Any?
    val third: Int
    val fourth: Any?

    constructor(first: Any?, third: Int, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.fourth = fourth
    }

    /**
     * Stores the same four fields as the first constructor. Only the parameter order differs, so
     * the two overloads are told apart by whether the int comes second or third.
     */
    constructor(first: Any?, fourth: Any?, third: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.fourth = fourth
        this.third = third
    }

    override fun run() {
        // Only kinds 0 to 4 have their own branch; any other value falls to the else branch, which
        // expects first to be a ForwardingListener.
        when (kind) {
            0 -> {
                val source = first as EventSource
                val windowIndex = source.windowIndex
                val listener = fourth as ControllerStatus
                val state = third
                listener.onSessionAcquired(windowIndex, source.mediaPeriodId, state)
            }
            1 -> {
                ((first as ResultBridge).sink as ResultSink).deliver(
                    third,
                    fourth as Serializable?
                )
            }
            2 -> {
                val value = (fourth as SyncResult).value
                val registry: ResultRegistry = first as ActivityRegistry
                // The int request code in third is mapped to a string key; when no key is
                // registered, the result is dropped without notice.
                val key = registry.requestKeys.get(third) as String?
                if (key != null) {
                    val entry = registry.callbacks.get(key) as CallbackEntry?
                    if (entry?.callback == null) {
                        registry.pendingResults.remove(key)
                        registry.parsedResults.put(key, value)
                    } else {
                        val callback = entry.callback as ResultCallback<Any?>
                        // The remove call succeeds only while the key is marked as launched, so
                        // the callback fires at most once for each launch.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(value)
                        }
                    }
                }
            }
            3 -> {
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        fourth as IntentSender.SendIntentException?
                    )
                (first as ActivityRegistry).dispatch(third, 0, intent)
            }
            4 -> {
                // Iterating a CopyOnWriteArraySet walks a snapshot, so entries added or removed
                // while listeners run do not disturb this loop.
                for (entry in first as CopyOnWriteArraySet<ListenerEntry>) {
                    if (!entry.released) {
                        val flag = third
                        // The value -1 means there is no flag to record; any other value is added
                        // to the entry's flag set before the event is delivered.
                        if (flag != -1) {
                            entry.flags.add(flag)
                        }
                        entry.needsIteration = true
                        (fourth as ListenerEvent).invoke(entry.listener)
                    }
                }
            }
            else -> {
                val listener = (first as ForwardingListener).owner.eventListener
                val pair = fourth as Pair<*, *>
                // The pair carries the window index first and the period id second; both are cast
                // as nullable.
                listener.onSessionAcquired(pair.first as Int?, pair.second as D?, third)
            }
        }
    }

}
