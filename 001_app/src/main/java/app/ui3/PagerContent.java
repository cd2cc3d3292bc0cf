/*
 * Composes one row per call from a scope, the row index, a composer and a change word. For the
 * section at that index it works out whether more items can be loaded, the focus targets in the
 * rows directly before and after it, whether this row is focused and whether it takes the initial
 * focus. It then builds or reuses a selection handler and two PlayerEventListener instances,
 * depending on the composer's checks, and hands everything to SectionRow. pageLayouts, pageSizes,
 * pageContentLists and pageStates are read with the same row index as pages.
 */
package app.ui3;

import Eb.Function1;
import Eb.Function2;
import Eb.Function4;

import X.Composer;
import X.ComposerImpl;
import X.Z_2;
import X.a0_2;
import X.h0_2;

import dd.CoroutineScope;

import app.model.HomeSection;
import app.model.SectionPaginationState;

import q0.FocusRequester;

import qb.Pair;
import qb.Unit;

import rb.EmptyList;

import row.SectionRowKt;

import java.util.List;

public final class PagerContent implements Function4 {
    public final List pages;
    public final List pageLayouts;
    public final List pageSizes;
    public final List pageContentLists;
    public final List pageStates;
    public final Pair range;
    public final FocusRequester background;
    public final String heading;
    public final boolean autoScroll;
    public final FocusRequester contentColor;
    public final Function4 onPageTap;
    public final Function2 pageCallback;
    public final Function1 pageTransition;
    public final CoroutineScope pagerLayout;
    public final I.z_2 contentSlot;
    public final Function1 sizeSpec;
    public final Z_2 pageStateSelector;
    public final a0_2 selectedPage;

    public PagerContent(List pages, List pageLayouts, List pageSizes, List pageContentLists, List pageStates, Pair range, FocusRequester background, String heading, boolean autoScroll, FocusRequester contentColor, Function4 onPageTap, Function2 pageCallback, Function1 pageTransition, CoroutineScope pagerLayout, I.z_2 contentSlot, Function1 sizeSpec, a0_2 selectedPage, Z_2 pageStateSelector) {
        this.pages = pages;
        this.pageLayouts = pageLayouts;
        this.pageSizes = pageSizes;
        this.pageContentLists = pageContentLists;
        this.pageStates = pageStates;
        this.range = range;
        this.background = background;
        this.heading = heading;
        this.autoScroll = autoScroll;
        this.contentColor = contentColor;
        this.onPageTap = onPageTap;
        this.pageCallback = pageCallback;
        this.pageTransition = pageTransition;
        this.pagerLayout = pagerLayout;
        this.contentSlot = contentSlot;
        this.sizeSpec = sizeSpec;
        this.selectedPage = selectedPage;
        this.pageStateSelector = pageStateSelector;
    }

    @Override // Eb.Function4
    public final Object i(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        I.d_2 itemScope = (I.d_2) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        int flags;
        // When bits 1–2 of changed are clear, the scope check is recorded in those bits as 4 or 2;
        // otherwise the caller's bits are kept, so changed 0 with a true check gives flags 4.
        if ((changed & 6) == 0) {
            flags = (((ComposerImpl) composer).g(itemScope) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        // Bits 4–5 get 32 or 16 from the index check in the same way, unless the caller already
        // set them.
        if ((changed & 0x30) == 0) {
            flags |= ((ComposerImpl) composer).e(index) ? 32 : 16;
        }
        // The mask 0x93 keeps bits 0, 1, 4 and 7, and only the exact result 146 (bits 1, 4 and 7)
        // makes shouldCompose false; flags 0x92 gives 146, while 0x12 gives 18 and composes.
        boolean shouldCompose = (flags & 0x93) != 146;
        int forceFlag = flags & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.V(forceFlag, shouldCompose)) {
            HomeSection section = (HomeSection) this.pages.get(index);
            composerImpl.d0(682967810);
            SectionPaginationState sectionPaginationState = section.pagination;
            // A section with no pagination never loads more; with pagination, either hasMore or a
            // load already in progress makes this true.
            boolean canLoadMore = sectionPaginationState != null ? sectionPaginationState.hasMore || sectionPaginationState.isLoadingMore : false;
            List contentLists = this.pageContentLists;
            List sizes = this.pageSizes;
            List layouts = this.pageLayouts;
            // focus target of the neighbouring row above, clamped to its items
            FocusRequester previousFocus;
            if (index > 0) {
                int previousIndex = index - 1;
                // The neighbour's items come from pageLayouts, while this row's own section comes
                // from pages.
                HomeSection previousSection = (HomeSection) layouts.get(previousIndex);
                Z_2 previousState = (Z_2) rb.o_2.a0(previousIndex, sizes);
                // A missing state for the neighbour counts as selection 0.
                int selected = previousState != null ? ((h0_2) previousState).h() : 0;
                int lastIndex = lc.b_2.t(previousSection.items);
                // A negative lastIndex is raised to 0 so the upper bound never falls below the
                // lower bound 0.
                int clamped = p2.d_2.o(selected, 0, lastIndex < 0 ? 0 : lastIndex);
                List focusList = (List) rb.o_2.a0(previousIndex, contentLists);
                // If the neighbour has no focus-requester list, there is no target above.
                if (focusList != null) {
                    previousFocus = (FocusRequester) rb.o_2.a0(clamped, focusList);
                } else {
                    previousFocus = null;
                }
            } else {
                previousFocus = null;
            }
            // focus target of the neighbouring row below, clamped to its items
            FocusRequester nextFocus;
            // The bound comes from lc.b_2.t over layouts; a row at or beyond it gets no target
            // below, and row 0 likewise gets none above.
            if (index < lc.b_2.t(layouts)) {
                int nextIndex = index + 1;
                HomeSection nextSection = (HomeSection) layouts.get(nextIndex);
                Z_2 nextState = (Z_2) rb.o_2.a0(nextIndex, sizes);
                int selected = nextState != null ? ((h0_2) nextState).h() : 0;
                int lastIndex = lc.b_2.t(nextSection.items);
                int clamped = p2.d_2.o(selected, 0, lastIndex < 0 ? 0 : lastIndex);
                List focusList = (List) rb.o_2.a0(nextIndex, contentLists);
                if (focusList != null) {
                    nextFocus = (FocusRequester) rb.o_2.a0(clamped, focusList);
                } else {
                    nextFocus = null;
                }
            } else {
                nextFocus = null;
            }
            List rowStates = this.pageStates;
            I.z_2 rowState = (I.z_2) rowStates.get(index);
            // An index outside pageContentLists gives this row an empty requester list instead of
            // an exception.
            List focusRequesters = (List) (index >= 0 && index < contentLists.size() ? contentLists.get(index) : EmptyList.a);
            Z_2 selectedItem = (Z_2) sizes.get(index);
            boolean active = (Boolean) selectedPage.getValue();
            FocusRequester initialFocus = null;
            Z_2 focusedRow = this.pageStateSelector;
            // The row counts as focused only while selectedPage is true and the shared
            // pageStateSelector value equals this row's index.
            boolean rowFocused = active && ((h0_2) focusedRow).h() == index;
            Pair focusTarget = range;
            // Only the row whose index matches the first element of range gets background as its
            // initial focus; the second element goes to every row as the target item.
            if (index == ((Number) focusTarget.a).intValue()) {
                initialFocus = background;
            }
            int targetItem = ((Number) focusTarget.b).intValue();
            int indexFlags = flags & 0x70;
            // When indexFlags with bits 4–5 flipped exceeds 32, that is when bits 4–5 are clear or
            // bit 6 is set, the e(index) check decides; otherwise bits 4–5 equal to 32 alone mark
            // the index as changed.
            boolean indexChanged = (indexFlags ^ 0x30) > 32 && composerImpl.e(index) || (flags & 0x30) == 32;
            boolean selectInvalid = composerImpl.i(section) | indexChanged;
            Function4 onTap = onPageTap;
            selectInvalid = selectInvalid | composerImpl.g(onTap);
            // The value from S is kept unless the section, the index or the tap callback changed,
            // or it is the X.m_2.a sentinel; in that case a new mode-0 PageSelectHandler replaces
            // it and is passed to o0.
            Object onSelect = composerImpl.S();
            X.f_2 empty = X.m_2.a;
            if (selectInvalid || onSelect == empty) {
                onSelect = new PageSelectHandler(index, section, onTap, focusedRow, 0);
                composerImpl.o0(onSelect);
            }
            Function1 onItemSelected = (Function1) onSelect;
            boolean layoutsChanged = composerImpl.i(layouts);
            CoroutineScope scope = pagerLayout;
            // Both PlayerEventListener instances depend on the same six inputs but are built with
            // different leading argument order and modes 0 and 1, each with its own check chain
            // and S/o0 pair.
            boolean firstInvalid = layoutsChanged | composerImpl.i(scope) | composerImpl.i(contentLists) | composerImpl.i(sizes);
            I.z_2 listState = this.contentSlot;
            firstInvalid = firstInvalid | composerImpl.g(listState) | composerImpl.i(rowStates);
            Object firstHandler = composerImpl.S();
            if (firstInvalid || firstHandler == empty) {
                firstHandler = new PlayerEventListener(this.pageLayouts, pagerLayout, this.pageContentLists, this.pageSizes, this.contentSlot, this.pageStates, 0);
                composerImpl.o0(firstHandler);
            }
            Function1 rowHandler = (Function1) firstHandler;
            boolean secondInvalid = composerImpl.i(scope) | composerImpl.i(layouts) | composerImpl.i(contentLists) | composerImpl.i(sizes) | composerImpl.g(listState) | composerImpl.i(rowStates);
            Object secondHandler = composerImpl.S();
            if (secondInvalid || secondHandler == empty) {
                secondHandler = new PlayerEventListener(pagerLayout, this.pageLayouts, this.pageContentLists, this.pageSizes, this.contentSlot, this.pageStates, 1);
                composerImpl.o0(secondHandler);
            }
            Function1 otherRowHandler = (Function1) secondHandler;
            // Only bits 4–6 of flags, held in indexFlags, go on as SectionRow's change word.
            SectionRowKt.SectionRow(section, index, rowState, focusRequesters, selectedItem, rowFocused, heading, this.autoScroll, initialFocus, targetItem, contentColor, previousFocus, nextFocus, onItemSelected, pageCallback, pageTransition, rowHandler, otherRowHandler, sizeSpec, canLoadMore, composerImpl, indexFlags);
            composerImpl.q(false);
        } else {
            // When the row is skipped, only Y runs and no handlers are built.
            composerImpl.Y();
        }
        return Unit.a;
    }
}
