/*
 * Renders one entry of a list of content blocks, chosen by the index argument, and skips the work
 * when the computed flags and the composer allow it.
 */
package app.consent;

import androidx.compose.runtime.Composer;
import app.callbacks.ComposerImpl;
import kotlin.jvm.functions.Function4;
import kotlin.Unit;
import app.model.ContentBlock;
import app.ui2.RangeHolder;
import java.util.List;

public final class ListItemRenderer implements Function4 {
    public final Object items;

    public ListItemRenderer(List list) {
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        RangeHolder rangeHolder = (RangeHolder) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // When bits 6 are unset, the composer is asked about the scope argument, and 4 is recorded
        // if it changed or 2 if it did not.
        if ((intValue2 & 6) == 0) {
            i = (((ComposerImpl) composer).changed(rangeHolder) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        // When bits 48 are unset, the same check is made for the index, recording 32 for changed
        // or 16 for unchanged.
        if ((intValue2 & 48) == 0) {
            i |= ((ComposerImpl) composer).changed(intValue) ? 32 : 16;
        }
        // z is false only when bits 1, 2, 16 and 128 together read exactly 146. For example, i =
        // 2|16|128 = 146 gives false, while an index change sets 32 instead of 16, so the masked
        // value differs and z is true.
        boolean z = (i & 147) != 146;
        int i2 = i & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i2, z)) {
            // The item is looked up by index, so an index outside the list makes List.get throw.
            ContentBlock contentBlock = (ContentBlock) ((List) this.items).get(intValue);
            composerImpl.startReplaceableGroup(-321733742);
            ContentBlockRenderer.renderItem(contentBlock, composerImpl, 0);
            composerImpl.endGroup(false);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
