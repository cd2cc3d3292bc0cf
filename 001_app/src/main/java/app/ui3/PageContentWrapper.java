/*
 * Captures all the arguments of one SectionsKt.showSections call, so the call can be made later
 * through the two-argument invoke, which supplies only a composer and a change word. The fields
 * are set once in the constructor and only read afterwards. invoke derives two flag words from the
 * stored changedFlags and changedBits, forwards everything to showSections and returns Unit.a.
 */
package app.ui3;

import Eb.Function1;
import Eb.Function2;
import Eb.Function4;

import X.Composer;
import X.t;

import app.feed.FocusState;

import java.util.List;

import q0.FocusRequester;

import qb.Unit;

public final class PageContentWrapper implements Function2 {
    public final boolean enabled;
    public final String title;
    public final Function4 onPageSelected;
    public final List items;
    public final int startIndex;
    public final FocusRequester modifier;
    public final int changedFlags;
    public final FocusRequester colors;
    public final int changedBits;
    public final boolean interactive;
    public final int pageCount;
    public final Function1 onSwipe;
    public final FocusState pagerState;
    public final Function2 pageContent;
    public final Function1 onPageChanged;
    public final boolean visible;

    public PageContentWrapper(List items, FocusState pagerState, boolean enabled, String title, Function4 onPageSelected, Function2 pageContent, Function1 onPageChanged, Function1 onSwipe, FocusRequester modifier, int pageCount, int startIndex, FocusRequester colors, boolean visible, boolean interactive, int changedFlags, int changedBits) {
        this.items = items;
        this.pagerState = pagerState;
        this.enabled = enabled;
        this.title = title;
        this.onPageSelected = onPageSelected;
        this.pageContent = pageContent;
        this.onPageChanged = onPageChanged;
        this.onSwipe = onSwipe;
        this.modifier = modifier;
        this.pageCount = pageCount;
        this.startIndex = startIndex;
        this.colors = colors;
        this.visible = visible;
        this.interactive = interactive;
        this.changedFlags = changedFlags;
        this.changedBits = changedBits;
    }

    @Override // Eb.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 of the stored changedFlags is forced on before the value goes through t.H, while
        // changedBits goes through t.H as stored; for example, changedFlags 6 reaches t.H as 7.
        int updatedFlags = t.H(this.changedFlags | 1);
        int updatedBits = t.H(this.changedBits);
        // Arguments go out in constructor order rather than field order, with the composer
        // followed by the two derived flag words at the end.
        SectionsKt.showSections(items, pagerState, enabled, title, onPageSelected, pageContent, onPageChanged, onSwipe, this.modifier, pageCount, startIndex, colors, visible, interactive, composer, updatedFlags, updatedBits);
        return Unit.a;
    }
}
