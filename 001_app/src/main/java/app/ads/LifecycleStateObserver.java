/*
 * Forwards lifecycle events to one target object, with kind choosing both the target's type and
 * the reaction. Kind 0 pushes the new state into a holder and each of its stack entries, kind 1
 * releases a resource on destroy, and any other kind toggles a started flag.
 */
package app.ads;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import kotlin.collections.CollectionsKt;
import app.core.Releasable;
import app.nav.StackEntry;
import app.tracking.VisibilityTracker;

public final class LifecycleStateObserver implements LifecycleEventObserver {

    public final int kind;    // selects how the target is cast and updated
    public final Object target;

    public LifecycleStateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
            case 0: {
                // Records the state the lifecycle is moving to, even when there is no current
                // entry.
                Lifecycle.State currentState = event.getTargetState();
                AttachCoroutine monitor = (AttachCoroutine) target;
                monitor.lifecycleState = currentState;
                if (monitor.current != null) {
                    // Loops over a copy of the entries, so the loop is not disturbed if
                    // updateState changes the collection. Each entry and its helper get the new
                    // host state before the helper recomputes its own state.
                    for (StackEntry scope : (List<StackEntry>) (List) CollectionsKt.toList(monitor.entries)) {
                        EntryLifecycleHelper composer = scope.helper;
                        Lifecycle.State state = event.getTargetState();
                        StackEntry entry = composer.entry;
                        entry.hostState = state;
                        composer.hostState = event.getTargetState();
                        composer.updateState();
                    }
                }
                break;
            }
            case 1: {
                // Only ON_DESTROY triggers the release; every other event is ignored.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ((Releasable) target).release();
                }
                break;
            }
            default: {
                Lifecycle.Event startEvent = Lifecycle.Event.ON_START;
                VisibilityTracker tracker = (VisibilityTracker) target;
                // ON_START sets started and ON_STOP clears it; ON_RESUME, ON_PAUSE and other
                // events leave it unchanged.
                if (event == startEvent) {
                    tracker.started = true;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.started = false;
                }
                break;
            }
        }
    }
}
