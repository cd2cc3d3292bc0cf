/*
 * Draws one entry of a list of home sections. invoke receives an item scope, an index, the
 * composer and change flags, and first decides whether the slot must be drawn. If so, it gathers
 * what AppContextHolder.sectionRow needs for the section at that index. Neighbouring sections from
 * heights, their states from widths and row lists from spans supply a header value from the
 * previous section and a follow-up value from the next one. Three callbacks are stored through the
 * composer and rebuilt only when their inputs change.
 */
package app.video.list;

import X.Z_2;
import X.a0_2;
import X.h0_2;

import app.model.HomeSection;
import app.model.SectionPaginationState;

import app.sections.AppContextHolder;

import app.ui3.KeyNavigationHandler;
import app.ui3.PageSelectHandler;

import java.util.List;

public final class LazyItemSlot implements Eb.p_2 {
    public final List items;

    public final List heights;
    public final List widths;
    public final List spans;
    public final List rowKeys;
    public final qb.l_2 range;
    public final q0.w_2 highlight;
    public final String label;
    public final boolean selected;
    public final q0.w_2 background;
    public final Eb.n_2 listener;
    public final Eb.k_2 onAction;
    public final Eb.k_2 onTap;
    public final Eb.p_2 itemContent;
    public final a0_2 hoverState;
    public final Z_2 selectionState;
    public final a0_2 trailingState;
    public final q0.w_2 headerState;
    public final I.z_2 density;
    public final dd.z_2 scope;

    public LazyItemSlot(
        List items,
        q0.w_2 headerState,
        List heights,
        List widths,
        List spans,
        List rowKeys,
        qb.l_2 range,
        q0.w_2 highlight,
        String label,
        boolean selected,
        q0.w_2 background,
        Eb.p_2 function2,
        Eb.n_2 listener,
        Eb.k_2 onAction,
        dd.z_2 scope,
        I.z_2 density,
        Eb.k_2 onTap,
        a0_2 hoverState,
        Z_2 selectionState,
        a0_2 trailingState
    ) {
        this.items = items;
        this.headerState = headerState;
        this.heights = heights;
        this.widths = widths;
        this.spans = spans;
        this.rowKeys = rowKeys;
        this.range = range;
        this.highlight = highlight;
        this.label = label;
        this.selected = selected;
        this.background = background;
        this.itemContent = function2;
        this.listener = listener;
        this.onAction = onAction;
        this.scope = scope;
        this.density = density;
        this.onTap = onTap;
        this.hoverState = hoverState;
        this.selectionState = selectionState;
        this.trailingState = trailingState;
    }

    @Override
    public final Object i(Object object, Object object2, Object object3, Object object4) {
        I.d_2 rangeHolder = (I.d_2) object;
        int intValue = ((Number) object2).intValue();
        X.n_2 composer = (X.n_2) object3;
        int changedFlags = ((Number) object4).intValue();
        // Compose change flags: bits 0-3 for the item scope, bits 4-6 for the index
        int dirty;
        // When the caller has not set bits 2 or 4 (mask 6), the composer's g check on the scope
        // decides: 4 if it returns true, 2 otherwise.
        if ((changedFlags & 6) == 0) {
            dirty = (((X.s_2) composer).g(rangeHolder) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }

        // Likewise for the index bits (mask 48): 32 when e returns true for the index, 16
        // otherwise. Example: flags 0 with both checks false gives dirty 2 | 16 = 18.
        if ((changedFlags & 48) == 0) {
            dirty |= ((X.s_2) composer).e(intValue) ? 32 : 16;
        }

        X.s_2 composerImpl = (X.s_2) composer;
        // Mask 147 covers bits 1, 2, 16 and 128. The second argument is false only when exactly 2,
        // 16 and 128 are set among them. When V returns false, Y runs and the slot draws nothing.
        if (!composerImpl.V(dirty & 1, (dirty & 147) != 146)) {
            composerImpl.Y();
        } else {
            boolean enabled;
            q0.w_2 headerState;
            q0.w_2 show;
            HomeSection section = (HomeSection) items.get(intValue);
            composerImpl.d0(381094646);
            SectionPaginationState pagination = section.pagination;
            // With no pagination state, enabled is false. With one, enabled holds while more pages
            // exist or a page is loading.
            if (pagination != null) {
                enabled = pagination.hasMore || pagination.isLoadingMore;
            } else {
                enabled = false;
            }

            final List spans = this.spans;
            final List widths = this.widths;
            final List heights = this.heights;
            // The first section has no predecessor, so it uses the headerState given to the
            // constructor.
            if (intValue == 0) {
                headerState = this.headerState;
            } else {
                // For later sections, the previous section's state from widths (h, or 0 when there
                // is no entry) goes through p2.d_2.o with bounds 0 and the value t gives for its
                // items. A negative upper bound is raised to 0 first. The result indexes the
                // previous row list in spans; a missing list gives null.
                int offset = intValue - 1;
                HomeSection itemSection = (HomeSection) heights.get(offset);
                Z_2 intState2 = (Z_2) rb.o_2.a0(offset, widths);
                int lastIndex;
                int lastIndex2;
                if (intState2 != null) {
                    lastIndex = ((h0_2) intState2).h();
                } else {
                    lastIndex = 0;
                }

                lastIndex2 = lc.b_2.t(itemSection.items);
                if (lastIndex2 < 0) {
                    lastIndex2 = 0;
                }

                lastIndex = p2.d_2.o(lastIndex, 0, lastIndex2);
                List rowSpans = (List) rb.o_2.a0(offset, spans);
                if (rowSpans != null) {
                    headerState = (q0.w_2) rb.o_2.a0(lastIndex, rowSpans);
                } else {
                    headerState = null;
                }
            }

            // The next section is used only while the index is below the value t gives for
            // heights, with the same lookup as above; otherwise show stays null.
            if (intValue < lc.b_2.t(heights)) {
                int offset = intValue + 1;
                HomeSection itemSection = (HomeSection) heights.get(offset);
                Z_2 intState2 = (Z_2) rb.o_2.a0(offset, widths);
                int lastIndex;
                int lastIndex2;
                if (intState2 != null) {
                    lastIndex = ((h0_2) intState2).h();
                } else {
                    lastIndex = 0;
                }

                lastIndex2 = lc.b_2.t(itemSection.items);
                if (lastIndex2 < 0) {
                    lastIndex2 = 0;
                }

                lastIndex = p2.d_2.o(lastIndex, 0, lastIndex2);
                List rowSpans = (List) rb.o_2.a0(offset, spans);
                if (rowSpans != null) {
                    show = (q0.w_2) rb.o_2.a0(lastIndex, rowSpans);
                } else {
                    show = null;
                }
            } else {
                show = null;
            }

            final List rowKeys = this.rowKeys;
            // The key, width state and section come straight from index lookups, while span falls
            // back to rb.t.a when spans has no entry at this index.
            final I.z_2 key = (I.z_2) rowKeys.get(intValue);
            final int index = intValue;
            final List span;
            if (!(index >= 0 && index < spans.size())) {
                span = rb.t.a;
            } else {
                span = (List) spans.get(index);
            }

            Z_2 widthState = (Z_2) widths.get(intValue);
            final boolean hover = (Boolean) hoverState.getValue();
            q0.w_2 highlightState = null;
            final Z_2 stateHolder2 = selectionState;
            // The row counts as selected only while hover is on, the selection holder's h equals
            // this index, and trailingState is false.
            final boolean selected = hover && ((h0_2) stateHolder2).h() == intValue
                && !(Boolean) trailingState.getValue();

            final qb.l_2 range = this.range;
            // Only the row whose index equals range.a receives highlight; range.b is passed to
            // every row unchanged.
            if (intValue == ((Number) range.a).intValue()) {
                highlightState = highlight;
            }
            final int clickable = ((Number) range.b).intValue();
            final int indexFlags = dirty & 0x70;
            // Examples for indexFlags: 0 gives 0 ^ 48 = 48 > 32, so e is asked. 32 gives 16 but is
            // true through (dirty & 48) == 32. 16 gives 32 and is false, leaving only the section
            // and action checks.
            boolean changed = (indexFlags ^ 0x30) > 32 && composerImpl.e(intValue) || (dirty & 48) == 32;
            // The checks are joined with |, not ||, so every i and g call runs on each pass.
            changed = composerImpl.i(section) | changed;
            final Eb.p_2 action = this.itemContent;
            changed |= composerImpl.g(action);
            Object nav = composerImpl.S();
            X.f_2 empty = X.m_2.a;
            // A new PageSelectHandler is built and passed to o0 when any check returned true or S
            // returned X.m_2.a. Otherwise, the object S returned is used as is.
            if (changed || nav == empty) {
                nav = new PageSelectHandler(intValue, section, action, stateHolder2, 1);
                composerImpl.o0(nav);
            }

            final Eb.k_2 onPageSelect = (Eb.k_2) nav;
            final dd.z_2 scope = this.scope;
            final I.z_2 densityValue = this.density;
            changed = composerImpl.i(heights) | composerImpl.i(scope) | composerImpl.i(spans) | composerImpl.i(widths)
                | composerImpl.g(densityValue) | composerImpl.i(rowKeys);
            Object navigationHandler = composerImpl.S();
            if (changed || navigationHandler == empty) {
                // The two KeyNavigationHandler objects take the same inputs, but use modes 2 and 3
                // and swap the order of scope and heights. Each is rebuilt under the same rule as
                // the page handler.
                navigationHandler = new KeyNavigationHandler(heights, scope, spans, widths, densityValue, rowKeys, 2);
                composerImpl.o0(navigationHandler);
            }

            final Eb.k_2 keyNavUpHandler = (Eb.k_2) navigationHandler;
            changed = composerImpl.i(scope) | composerImpl.i(heights) | composerImpl.i(spans) | composerImpl.i(widths)
                | composerImpl.g(densityValue) | composerImpl.i(rowKeys);
            navigationHandler = composerImpl.S();
            if (changed || navigationHandler == empty) {
                navigationHandler = new KeyNavigationHandler(scope, heights, spans, widths, densityValue, rowKeys, 3);
                composerImpl.o0(navigationHandler);
            }

            final Eb.k_2 keyNavDownHandler = (Eb.k_2) navigationHandler;

            // sectionRow receives indexFlags, the index bits of dirty, as its change mask.
            AppContextHolder.sectionRow(
                section,
                index,
                key,
                span,
                widthState,
                selected,
                this.label,
                this.selected,
                highlightState,
                clickable,
                this.background,
                headerState,
                show,
                onPageSelect,
                this.listener,
                this.onAction,
                keyNavUpHandler,
                keyNavDownHandler,
                onTap,
                enabled,
                composerImpl,
                indexFlags
            );
            composerImpl.q(false);
        }

        return qb.C_2.a;
    }
}
