/*
 * When the composer lets the body run, it builds a modifier, an arrangement from G.i_2.g(18) and
 * padding carrying width. It then passes these, pagerLayout and a PendingLoad content lambda to
 * K8.b_2.c. The PendingLoad is built from the stored fields and reused until one of the composer's
 * checks reports true: on pages, the per-page lists, range, the focus requesters, heading,
 * autoScroll, the callbacks, scrollState, pagerLayout or pageOverlay.
 */
package app.ui3;

import Eb.Function1;
import Eb.Function2;
import Eb.Function4;

import G.J_2;
import G.S_2;
import G.d0_2;

import X.Composer;
import X.ComposerImpl;
import X.Z_2;
import X.a0_2;

import dd.CoroutineScope;

import q0.FocusRequester;

import qb.Pair;
import qb.Unit;

import java.util.List;

public final class PagerSection implements Function2 {
    public final float width;
    public final List pages;
    public final Pair range;
    public final I.z_2 pagerLayout;
    public final Z_2 gestureSpec;
    public final boolean autoScroll;
    public final FocusRequester background;
    public final FocusRequester contentColor;
    public final Function2 pageCallback;
    public final Function1 pageTransition;
    public final List pageKeys;
    public final Function4 onPageTap;
    public final List pageContents;
    public final CoroutineScope scrollState;
    public final List pageLists;
    public final Function1 pageOverlay;
    public final String heading;
    public final a0_2 sizeSpec;

    public PagerSection(float width, I.z_2 pagerLayout, List pages, List pageContents, List pageKeys, List pageLists, Pair range, FocusRequester background, String heading, boolean autoScroll, FocusRequester contentColor, Function4 onPageTap, Function2 pageCallback, Function1 pageTransition, CoroutineScope scrollState, Function1 pageOverlay, a0_2 sizeSpec, Z_2 gestureSpec) {
        this.width = width;
        this.pagerLayout = pagerLayout;
        this.pages = pages;
        this.pageContents = pageContents;
        this.pageKeys = pageKeys;
        this.pageLists = pageLists;
        this.range = range;
        this.background = background;
        this.heading = heading;
        this.autoScroll = autoScroll;
        this.contentColor = contentColor;
        this.onPageTap = onPageTap;
        this.pageCallback = pageCallback;
        this.pageTransition = pageTransition;
        this.scrollState = scrollState;
        this.pageOverlay = pageOverlay;
        this.sizeSpec = sizeSpec;
        this.gestureSpec = gestureSpec;
    }

    @Override // Eb.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Bits 0–1 equal to exactly 2 make shouldCompose false; changed 2 gives false, while 0 or
        // 3 give true.
        boolean shouldCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.V(forceFlag, shouldCompose)) {
            l0.m_2 modifier = d0_2.c(l0.j_2.a, 1.0F);
            G.g_2 arrangement = G.i_2.g(18);
            // width is the third of the padding values and reaches the layout only through this
            // padding.
            S_2 contentPadding = J_2.d(0.0F, 0.0F, width, 7);
            // Each check is ORed in, so a single true result is enough to rebuild the content
            // lambda.
            boolean invalid = composerImpl.i(pages);
            invalid |= composerImpl.i(pageContents);
            invalid |= composerImpl.i(pageKeys);
            invalid |= composerImpl.i(pageLists);
            invalid |= composerImpl.g(range);
            invalid |= composerImpl.g(background);
            invalid |= composerImpl.g(heading);
            invalid |= composerImpl.h(autoScroll);
            invalid |= composerImpl.g(contentColor);
            invalid |= composerImpl.g(onPageTap);
            invalid |= composerImpl.g(pageCallback);
            invalid |= composerImpl.g(pageTransition);
            invalid |= composerImpl.i(scrollState);
            invalid |= composerImpl.g(pagerLayout);
            invalid |= composerImpl.g(pageOverlay);
            Object content = composerImpl.S();
            // A new PendingLoad replaces the value from S when any check reports true or S returns
            // the X.m_2.a sentinel, and it is passed to o0 before use.
            if (invalid || content == X.m_2.a) {
                PendingLoad pendingLoad = new PendingLoad(pageTransition, pageOverlay, pageCallback, onPageTap, pagerLayout, gestureSpec, sizeSpec, scrollState, heading, pages, pageContents, pageKeys, pageLists, background, contentColor, range, autoScroll);
                composerImpl.o0(pendingLoad);
                content = pendingLoad;
            }
            K8.b_2.c(modifier, pagerLayout, contentPadding, arrangement, null, null, false, null, (Function1) content, composerImpl, 24582, 488);
        } else {
            // Skipped compositions only call Y and build no layout values.
            composerImpl.Y();
        }
        return Unit.a;
    }
}
