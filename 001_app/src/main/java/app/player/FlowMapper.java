/*
 * Flow over a Y_2 source that wraps the downstream collector in a FlowCollectorAdapter. It uses
 * adapter mode 0 for classId 0, mode 2 for classId 1, and mode 3 for any other value.
 */
package app.player;

import gd.Y_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowMapper implements Flow {
    public final int classId;
    public final Y_2 source;

    public FlowMapper(Y_2 stateFlow, int i) {
        this.classId = i;
        this.source = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (classId) {
            case 0:
                FlowCollectorAdapter flowCollector = new FlowCollectorAdapter(collector, 0);
                // The result of source.collect is discarded and COROUTINE_SUSPENDED is always
                // returned, so a caller always treats this collect as suspended.
                this.source.collect(flowCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                FlowCollectorAdapter flowCollector2 = new FlowCollectorAdapter(collector, 2);
                this.source.collect(flowCollector2, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                FlowCollectorAdapter flowCollector3 = new FlowCollectorAdapter(collector, 3);
                this.source.collect(flowCollector3, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
