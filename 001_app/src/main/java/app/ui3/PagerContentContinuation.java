/*
 * Holds the locals and resume label of one suspended scrollToFocusedItem run, so that function can
 * continue where it stopped.
 */
package app.ui3;

import app.model.HomeSection;

import ub.Continuation;

import wb.ContinuationImpl;

import java.util.List;

public final class PagerContentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public List pages;
    public HomeSection section;
    public List items;
    public int index;
    public int itemIndex;
    public int count;
    public int position;

    public PagerContentContinuation(Continuation continuation) {
        super(continuation);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, and the function is then re-entered with null
        // arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return SectionsKt.scrollToFocusedItem(null, null, null, null, null, 0, this);
    }
}
