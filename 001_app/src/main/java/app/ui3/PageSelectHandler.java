/*
 * Turns an item index coming from one row into a selection: it moves the shared pageState to this
 * handler's row index and reports section id, item id, row index and item index through the
 * four-argument callback.
 */
package app.ui3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import androidx.compose.runtime.MutableIntState;

import app.model.ContentItem;
import app.model.HomeSection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class PageSelectHandler implements Function1 {
    public final HomeSection pageInfo;
    public final Function4 callback;
    public final MutableIntState pageState;
    public final int index;
    public final int mode;

    public PageSelectHandler(int index, HomeSection pageInfo, Function4 callback, MutableIntState pageState, int mode) {
        this.mode = mode;
        this.index = index;
        this.pageInfo = pageInfo;
        this.callback = callback;
        this.pageState = pageState;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                return handleSelection(value);
            default:
                return handleSelection(value);
        }
    }

    private final Object handleSelection(Object value) {
        int itemIndex = ((Number)value).intValue();
        // The row index is written before the lookup, so pageState moves to this row even when the
        // item index is out of range.
        this.pageState.setIntValue(this.index);
        // With three items and value 5, getOrNull gives null and the callback is skipped; with
        // value 1 the callback receives the section id, the second item's id, this row's index and
        // 1.
        ContentItem homeContentCard = (ContentItem)CollectionsKt.getOrNull(this.pageInfo.getItems(), itemIndex);
        if (homeContentCard != null) {
            this.callback.invoke(this.pageInfo.getId(), homeContentCard.getId(), Integer.valueOf(this.index), Integer.valueOf(itemIndex));
        }
        return Unit.INSTANCE;
    }
}
