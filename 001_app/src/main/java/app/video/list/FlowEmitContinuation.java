/*
 * On resume, the result is kept in result and label gets its sign bit set.
 * PlayerFlowCollector.emit is then called again with null and this continuation.
 */
package app.video.list;

import app.player.PlayerFlowCollector;

/** Continuation of the collector's suspending emit. */
public final class FlowEmitContinuation extends wb.c_2 {

    public final PlayerFlowCollector flow;
    public Object result;
    public int label;

    public FlowEmitContinuation(PlayerFlowCollector flow, ub.d_2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
