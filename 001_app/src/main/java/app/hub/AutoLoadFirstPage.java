/*
 * Coroutine body that, when enabled and the feed state holds sections, picks one item to play and
 * starts it once through the loader. It builds a lazy filtered and mapped sequence over the
 * sections, whose elements are ContentItem, and stops at the first match. Upcoming or rehab items
 * are skipped. An item matches when its resolved URL passes the C0 test or its media source is a
 * DaiAdSource. The owner's isItemFocused flag is checked and then set before playback, so a run
 * that finds it already set plays nothing.
 */
package app.hub;

import app.chart.ItemUrlResolver;
import app.chart.MediaSourceResolver;
import app.feed.FeedState;
import app.model.ContentItem;
import app.player.DaiAdSource;
import app.player.LambdaHandler;
import app.player.PlaybackController2;
import app.player.PlayerUiKt;

import X.g1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AutoLoadFirstPage extends SuspendLambda implements Function2 {
    public final boolean enabled;
    public final ShellViewModel owner;
    public final PlaybackController2 loader;
    public final X.a0_2 pageState;

    public AutoLoadFirstPage(boolean enabled, ShellViewModel owner, PlaybackController2 loader, X.a0_2 pageState,
            Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.owner = owner;
        this.loader = loader;
        this.pageState = pageState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        X.a0_2 pageState = this.pageState;
        ShellViewModel owner = this.owner;
        boolean enabled = this.enabled;
        PlaybackController2 loader = this.loader;
        return new AutoLoadFirstPage(enabled, owner, loader, pageState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invokeSuspend never returns the suspended marker, since every path ends in Unit.
        // Dropping its result and returning Unit therefore gives the same answer.
        AutoLoadFirstPage page = (AutoLoadFirstPage) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        page.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        m0.m_2.w(value);
        Unit result = Unit.INSTANCE;
        if (enabled) {
            g1_2 state = pageState;
            // With no sections, nothing is searched or played and the coroutine ends with Unit.
            if (!((FeedState) state.getValue()).sections.isEmpty()) {
                Bb.l_2 sequence = rb.o_2.N(((FeedState) state.getValue()).sections);
                LambdaHandler lambda17 = new LambdaHandler(17);
                Xc.g_2 filtered = new Xc.g_2(sequence, true, lambda17);
                LambdaHandler lambda18 = new LambdaHandler(18);
                Xc.h_2 mapped = new Xc.h_2(filtered, lambda18, Xc.p_2.a);
                Xc.f_2 iterator = new Xc.f_2(mapped);
                Object candidate;
                // First playable item: not upcoming/rehab and with a non-blank URL or an ad source
                while (true) {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                    ContentItem item = (ContentItem) candidate;
                    // Skipped items never reach the URL or ad-source checks.
                    if (item.isUpcoming || item.isRehab) {
                        continue;
                    }
                    String url = ItemUrlResolver.resolve(item);
                    // A null URL short-circuits to false, so the item can still match through the
                    // ad-source test below.
                    if (url != null ? !Yc.o_2.C0(url) : false) {
                        break;
                    }
                    // Example: an item with a null URL and a DaiAdSource source matches here, and
                    // its play URL later becomes an empty string.
                    if (MediaSourceResolver.resolve(item) instanceof DaiAdSource) {
                        break;
                    }
                }
                ContentItem item = (ContentItem) candidate;
                // Null means the iterator ran out with no match, so no focus is set and nothing
                // plays.
                if (item == null) {
                    return result;
                }
                // Both values are resolved again for the chosen item. The URL can be null here
                // when the match came from the ad-source test.
                String url = ItemUrlResolver.resolve(item);
                PlayerUiKt source = MediaSourceResolver.resolve(item);
                ShellViewModel owner = this.owner;
                // When the owner already has a focused item, the run ends without playing, which
                // keeps this to one start per owner while the flag stays set.
                if (owner.isItemFocused) {
                    return result;
                }
                // The flag is set before the focused item and playback, so a later run on the same
                // owner sees it and stops at the check above.
                owner.isItemFocused = true;
                owner.setFocusedItem(item);
                String playUrl = url == null ? "" : url;
                // Kind 5 makes this callback's invoke call the owner's loadNextPage.
                ClearAction clearAction = new ClearAction(owner, 5);
                PlaybackController2.playWithDefaults(loader, playUrl, source, item, clearAction, 112);
                return result;
            }
        }
        return result;
    }
}
