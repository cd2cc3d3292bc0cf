/*
 * Flow that collects a p_2 source and sends each value through a FlowCollectorAdapter wrapped
 * around the downstream collector. classId picks the adapter mode: 0 uses 1, 1 uses 12, 2 uses 13,
 * and any other value uses 15. The downstream collector is never called directly, so every value
 * passes through the adapter.
 */
package app.player;

import gd.p_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowFilter implements Flow {
    public final int classId;
    public final p_2 source;

    public FlowFilter(p_2 stateFlow, int i) {
        this.classId = i;
        this.source = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (classId) {
            case 0:
                FlowCollectorAdapter flowCollector = new FlowCollectorAdapter(collector, 1);
                // Suspension is passed up unchanged, and any other return from source.collect is
                // turned into Unit. The caller therefore only ever sees COROUTINE_SUSPENDED or
                // Unit.
                return this.source.collect(flowCollector, continuation) == CoroutineSingletons.COROUTINE_SUSPENDED ? CoroutineSingletons.COROUTINE_SUSPENDED : Unit.INSTANCE;
            case 1:
                FlowCollectorAdapter flowCollector2 = new FlowCollectorAdapter(collector, 12);
                return this.source.collect(flowCollector2, continuation) == CoroutineSingletons.COROUTINE_SUSPENDED ? CoroutineSingletons.COROUTINE_SUSPENDED : Unit.INSTANCE;
            case 2:
                FlowCollectorAdapter flowCollector3 = new FlowCollectorAdapter(collector, 13);
                return this.source.collect(flowCollector3, continuation) == CoroutineSingletons.COROUTINE_SUSPENDED ? CoroutineSingletons.COROUTINE_SUSPENDED : Unit.INSTANCE;
            default:
                FlowCollectorAdapter flowCollector4 = new FlowCollectorAdapter(collector, 15);
                return this.source.collect(flowCollector4, continuation) == CoroutineSingletons.COROUTINE_SUSPENDED ? CoroutineSingletons.COROUTINE_SUSPENDED : Unit.INSTANCE;
        }
    }
}
