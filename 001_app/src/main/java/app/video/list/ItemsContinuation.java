/*
 * Continuation for PendingLoad.loadItems, with fields for counters, lists, a HomeSection and the
 * resumed result. invokeSuspend records the result, sets the sign bit of label, and re-enters
 * loadItems with null and zero arguments plus this continuation.
 */
package app.video.list;

import app.model.HomeSection;

import app.screens.PendingLoad;

import java.util.List;

public final class ItemsContinuation extends wb.c_2 {
    public int count;
    public int end;
    public int start;
    public List list;
    public HomeSection item;
    public List items;
    public Object result;
    public int index;
    public int label;

    public ItemsContinuation(ub.d_2 continuation) {
        super(continuation);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return PendingLoad.loadItems(null, null, null, null, null, 0, this);
    }
}
