/*
 * invokeSuspend stores the resumed result and sets the sign bit of label. It then re-enters
 * PlayerFlowCollector.emit with a null value and this object as the continuation.
 */
package app.video.list;

import app.player.PlayerFlowCollector;

/** Continuation of the collector's suspending emit. */
public final class FlowCollectContinuation extends wb.c_2 {

    public final PlayerFlowCollector flow;
    public Object result;
    public int label;

    public FlowCollectContinuation(PlayerFlowCollector flow, ub.d_2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
