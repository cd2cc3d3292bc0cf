/*
 * Pointer input handler whose kind picks the gesture routine run over the pointer input scope: a
 * tap routine over a GestureState, a drag routine over a DragState wrapped in a ScrollCoroutine,
 * or a lock and unlock pair over a MutexHolder. Each branch hands the continuation on and returns
 * COROUTINE_SUSPENDED when the routine suspends and Unit otherwise, so callers never see the
 * routine's own result.
 */
package app.ui;

import app.compat.PressHandler;
import app.compat.ScrollCoroutine;
import app.compat.ScrollIndicators;
import app.controls.MutexHolder;
import app.controls.MutexLockCoroutine;
import app.controls.MutexUnlockCoroutine;
import app.coroutines.CoroutineLaunchKt;
import app.player.DragAction;
import app.work.ChatMappers;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerInputHandler implements PointerInputEventHandler {
    /**
     * Values other than 0 and 1 all fall to the mutex branch in invoke.
     */
    public final int kind;
    public final Object target;

    public PointerInputHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Object unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                Object tapResult = ChatMappers.process(pointerInputScope, new TapCoroutine((GestureState) target, null), continuation);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Identity check against the suspended marker: any other value process returns
                // collapses to Unit.
                return tapResult == coroutineSingletons ? tapResult : unit;
            case 1:
                DragState dragState = (DragState) target;
                boolean enabled = dragState.enabled;
                DragCoroutine dragCoroutine = new DragCoroutine(dragState, null);
                DragAction dragAction = new DragAction(dragState, 4);
                PressHandler pressHandler = ScrollIndicators.defaultPressHandler;
                Object callResult = CoroutineLaunchKt.call(new ScrollCoroutine(pointerInputScope, dragCoroutine, null, null, dragAction, null), continuation);
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (callResult != coroutineSingletons2) {
                    callResult = unit;
                }
                return callResult == coroutineSingletons2 ? callResult : unit;
            default:
                MutexHolder mutexHolder = (MutexHolder) target;
                // The lock coroutine and the unlock coroutine share the same mutexHolder.
                Object lockResult = ScrollIndicators.runWithLock(pointerInputScope, new MutexLockCoroutine(mutexHolder, null), new MutexUnlockCoroutine(mutexHolder, 2), continuation, 3);
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                return lockResult == coroutineSingletons3 ? lockResult : unit;
        }
    }
}
