package app.ui3;

import Eb.Function1;
import Eb.Function4;

import X.Z_2;
import X.h0_2;

import app.model.ContentItem;
import app.model.HomeSection;

import qb.Unit;

/**
 * Item click callback for one section row; it records the row as selected and forwards section and
 * item ids upward.
 */
public final class PageSelectHandler implements Function1 {
    public final HomeSection pageInfo;
    public final Function4 callback;
    public final Z_2 pageState;
    public final int index;
    public final int mode;

    public PageSelectHandler(int index, HomeSection pageInfo, Function4 callback, Z_2 pageState, int mode) {
        this.mode = mode;
        this.index = index;
        this.pageInfo = pageInfo;
        this.callback = callback;
        this.pageState = pageState;
    }

    @Override // Eb.Function1
    public final Object invoke(Object value) {
        // Both branches do the same thing; mode has no effect on behaviour.
        switch (this.mode) {
            case 0:
                return handleSelection(value);
            default:
                return handleSelection(value);
        }
    }

    private final Object handleSelection(Object value) {
        int itemIndex = ((Number)value).intValue();
        ((h0_2)this.pageState).i(this.index);
        ContentItem homeContentCard = (ContentItem)rb.o_2.a0(itemIndex, this.pageInfo.items);
        // An item index outside the list yields null and the callback is skipped, leaving only the
        // row selection recorded.
        if (homeContentCard != null) {
            this.callback.i(this.pageInfo.id, homeContentCard.id, Integer.valueOf(this.index), Integer.valueOf(itemIndex));
        }
        return Unit.a;
    }
}
