/*
 * Composable body for the player overlay, with two modes chosen by index. In content mode it emits
 * nested layout nodes (named box, column, header, title row and badge row in the code). The title,
 * a divider, the content and Live badges, PlayerUiKt.ControlsRow and PlayerUiKt.ScrubBar go into
 * them, all fed from the captured fields. In the other mode it calls PlayerUiKt.PlayerOverlay with
 * the same captured values, so whichever constructor built the instance must fill every field. The
 * ValsaFenOverlayUiState feeds both the badges and the scrub bar, and the callbacks are passed
 * through untouched.
 */
package app.player;

import Eb.Function0;
import Eb.Function1;
import Eb.Function2;
import X.Composer;
import X.ComposerImpl;
import java.util.List;
import l0.Modifier;
import app.model.ContentItem;
import q0.FocusRequester;
import qb.Unit;
import theme.AppFonts;
import app.chart.BadgeUi;
import ui.HeaderDivider;

public final class PlayerControls implements Function2 {
    // 0: overlay content, 1: restart of the whole overlay composable
    public final int index;

    /**
     * Read only in the column modifier of content mode, and forwarded unchanged in the other mode.
     */
    public final float width;

    /**
     * Passed straight to ControlsRow or PlayerOverlay; never read or changed here.
     */
    public final List items;

    public final boolean showTabs;

    public final boolean showBadge;

    public final boolean showSearch;

    public final boolean showHeader;

    public final boolean showControls;

    public final Function0 onTabSelected;

    public final Function0 onTabReset;

    public final ValsaFenOverlayUiState state;

    public final ScrubBarState scrubState;

    public final int trackIndex;

    /**
     * Nullable boxed Double, handed on as it is with no null check here.
     */
    public final Double seekTarget;

    public final boolean isSeeking;

    public final FocusRequester focusRequester;

    public final Function0 onSeekStart;

    public final Function1 onSeek;

    /**
     * Feeds only ScrubBar and PlayerOverlay; whether the Live badge shows depends on the content
     * item, not on this field.
     */
    public final boolean isLive;

    public final String title;

    /**
     * Builds the content-mode instance with index 0. Its parameter order differs from the second
     * constructor, so when editing, match arguments by name and not by position.
     */
    public PlayerControls(float width, List items, boolean showTabs, boolean showBadge, boolean showSearch, boolean showHeader, boolean showControls, Function0 onTabSelected, Function0 onTabReset, ValsaFenOverlayUiState state, ScrubBarState scrubState, int trackIndex, Double seekTarget, boolean isSeeking, FocusRequester focusRequester, Function0 onSeekStart, Function1 onSeek, boolean isLive, String title) {
        this.index = 0;
        this.width = width;
        this.items = items;
        this.showTabs = showTabs;
        this.showBadge = showBadge;
        this.showSearch = showSearch;
        this.showHeader = showHeader;
        this.showControls = showControls;
        this.onTabSelected = onTabSelected;
        this.onTabReset = onTabReset;
        this.state = state;
        this.scrubState = scrubState;
        this.trackIndex = trackIndex;
        this.seekTarget = seekTarget;
        this.isSeeking = isSeeking;
        this.focusRequester = focusRequester;
        this.onSeekStart = onSeekStart;
        this.onSeek = onSeek;
        this.isLive = isLive;
        this.title = title;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any index other than 0 takes the default branch; the second constructor sets it to 1.
        switch (this.index) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Bits 0 and 1 of changed decide the first argument to V, and bit 0 alone is the
                // second. Example: changed 2 gives shouldRun false and forceFlag 0, while changed
                // 3 gives true and 1.
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // When V returns false, none of the layout below is emitted and only Y in the
                // final else runs.
                if (composerImpl.V(forceFlag, shouldRun)) {
                    l0.j_2 companion = l0.j_2.a;
                    Modifier boxModifier = G.d0_2.c(companion, 1.0F);
                    J0.S_2 boxPolicy = G.n_2.d(l0.b_2.a, false);
                    int boxKeyHash = Long.hashCode(composerImpl.T);
                    X.p0_2 boxLocals = composerImpl.m();
                    Modifier boxMaterialized = q4.f_2.H(composerImpl, boxModifier);
                    L0.h_2.A.getClass();
                    L0.f_2 nodeFactory = L0.g_2.b;
                    // Start sequence repeated for each of the five layout nodes: h0, then l with
                    // the shared nodeFactory when S is set or r0 when it is not, then the measure
                    // policy, locals, key hash and modifier setters in that order.
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    L0.e_2 setMeasurePolicy = L0.g_2.f;
                    X.t.F(setMeasurePolicy, composerImpl, boxPolicy);
                    L0.e_2 setLocals = L0.g_2.e;
                    X.t.F(setLocals, composerImpl, boxLocals);
                    Integer boxKey = boxKeyHash;
                    L0.e_2 setKeyHash = L0.g_2.g;
                    X.t.w(composerImpl, boxKey, setKeyHash);
                    L0.d_2 keyHashUpdate = L0.g_2.h;
                    X.t.B(composerImpl, keyHashUpdate);
                    L0.e_2 setModifier = L0.g_2.d;
                    X.t.F(setModifier, composerImpl, boxMaterialized);
                    // Computed once and reused: horizontalPadding goes into both the header and
                    // the tabs modifiers, while bottomPadding and verticalPadding are each used
                    // once.
                    float horizontalPadding = q4.f_2.v(135.0F, composerImpl);
                    float bottomPadding = q4.f_2.v(20.0F, composerImpl);
                    float verticalPadding = q4.f_2.v(60.0F, composerImpl);
                    Modifier columnModifier = G.J_2.s(G.d0_2.c(companion, 1.0F), 0.0F, 0.0F, 0.0F, this.width, 7);
                    G.c_2 topArrangement = G.i_2.b;
                    l0.c_2 startAlignment = l0.b_2.m;
                    G.v columnPolicy = G.u_2.a(topArrangement, startAlignment, composerImpl, 0);
                    int columnKeyHash = Long.hashCode(composerImpl.T);
                    X.p0_2 columnLocals = composerImpl.m();
                    Modifier columnMaterialized = q4.f_2.H(composerImpl, columnModifier);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    X.t.F(setMeasurePolicy, composerImpl, columnPolicy);
                    X.t.F(setLocals, composerImpl, columnLocals);
                    androidx.fragment.app.z0_2.r(columnKeyHash, composerImpl, setKeyHash, composerImpl, keyHashUpdate);
                    X.t.F(setModifier, composerImpl, columnMaterialized);
                    Modifier headerModifier = G.J_2.p(G.d0_2.e(companion, 1.0F), horizontalPadding, verticalPadding);
                    G.v headerPolicy = G.u_2.a(topArrangement, startAlignment, composerImpl, 0);
                    int headerKeyHash = Long.hashCode(composerImpl.T);
                    X.p0_2 headerLocals = composerImpl.m();
                    Modifier headerMaterialized = q4.f_2.H(composerImpl, headerModifier);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    X.t.F(setMeasurePolicy, composerImpl, headerPolicy);
                    X.t.F(setLocals, composerImpl, headerLocals);
                    androidx.fragment.app.z0_2.r(headerKeyHash, composerImpl, setKeyHash, composerImpl, keyHashUpdate);
                    X.t.F(setModifier, composerImpl, headerMaterialized);
                    Modifier titleRowModifier = G.d0_2.e(companion, 1.0F);
                    l0.d_2 centerVertically = l0.b_2.k;
                    G.e_2 startArrangement = G.i_2.a;
                    G.Z_2 titleRowPolicy = G.X_2.a(startArrangement, centerVertically, composerImpl, 48);
                    int titleRowKeyHash = Long.hashCode(composerImpl.T);
                    X.p0_2 titleRowLocals = composerImpl.m();
                    Modifier titleRowMaterialized = q4.f_2.H(composerImpl, titleRowModifier);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    X.t.F(setMeasurePolicy, composerImpl, titleRowPolicy);
                    X.t.F(setLocals, composerImpl, titleRowLocals);
                    androidx.fragment.app.z0_2.r(titleRowKeyHash, composerImpl, setKeyHash, composerImpl, keyHashUpdate);
                    X.t.F(setModifier, composerImpl, titleRowMaterialized);
                    G.a0_2 rowScope = G.a0_2.a;
                    long titleColor = s0.o_2.c(3740398065L);
                    long titleSize = q4.f_2.w(36.0F, composerImpl);
                    Y0.t titleWeight = Y0.t.g;
                    Y0.l_2 titleFamily = AppFonts.titleFont;
                    Modifier titleModifier = G.a0_2.b(rowScope, 1.0F);
                    T.z0_2.c(this.title, titleModifier, titleColor, titleSize, titleWeight, titleFamily, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 14156160, 0, 261928);
                    HeaderDivider.HeaderDivider(null, 0L, composerImpl, 0, 3);
                    // First of five q(true) calls, matching the five node starts above; this one
                    // follows the title row, the last node opened.
                    composerImpl.q(true);
                    ValsaFenOverlayUiState overlayState = this.state;
                    ContentItem contentItem = overlayState.content;
                    // Needs content that is both a channel and live; null content gives false, and
                    // the isLive field plays no part here.
                    boolean showLiveBadge = contentItem != null && contentItem.isChannel && contentItem.isLive;
                    G.Z_2 badgeRowPolicy = G.X_2.a(startArrangement, l0.b_2.l, composerImpl, 48);
                    int badgeRowKeyHash = Long.hashCode(composerImpl.T);
                    X.p0_2 badgeRowLocals = composerImpl.m();
                    Modifier badgeRowMaterialized = q4.f_2.H(composerImpl, companion);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    X.t.F(setMeasurePolicy, composerImpl, badgeRowPolicy);
                    X.t.F(setLocals, composerImpl, badgeRowLocals);
                    androidx.fragment.app.z0_2.r(badgeRowKeyHash, composerImpl, setKeyHash, composerImpl, keyHashUpdate);
                    X.t.F(setModifier, composerImpl, badgeRowMaterialized);
                    // Reads the same content field as contentItem above, so both badges depend on
                    // one value.
                    ContentItem badgeContent = overlayState.content;
                    // Each arm opens a group with its own key through d0 and closes it with
                    // q(false) before moving on. With null content the row gets no content badge,
                    // though the Live image can still appear.
                    if (badgeContent == null) {
                        composerImpl.d0(419503077);
                        composerImpl.q(false);
                    } else {
                        composerImpl.d0(419503078);
                        float badgeSize = q4.f_2.v(15.0F, composerImpl);
                        // The badge size of 15 goes through q4.f_2.v like the spacing values, and
                        // isAuthenticated is taken from the overlay state.
                        BadgeUi.ContentBadge(badgeContent, overlayState.isAuthenticated, null, false, badgeSize, composerImpl, 0, 12);
                        composerImpl.q(false);
                    }
                    // Unlike the branch above, both arms here only open a keyed group, and the
                    // single q(false) after the if closes whichever one was opened.
                    if (showLiveBadge) {
                        composerImpl.d0(419859981);
                        // The resource id and the size values are passed as given; "Live" is the
                        // text argument.
                        B.A_2.b(q4.f_2.I(2131230996, composerImpl, 0), "Live",
                                G.d0_2.k(G.J_2.s(companion, q4.f_2.v(25.0F, composerImpl), q4.f_2.v(15.0F, composerImpl), 0.0F, 0.0F, 12),
                                q4.f_2.v(70.0F, composerImpl), q4.f_2.v(32.0F, composerImpl)), null, null, 0.0F, null, composerImpl, 56, 120);
                    } else {
                        composerImpl.d0(414385877);
                    }
                    composerImpl.q(false);
                    // This call and the next pair with the badge row and header starts, leaving
                    // the column open for ControlsRow and ScrubBar.
                    composerImpl.q(true);
                    composerImpl.q(true);
                    G.J_2.e(composerImpl, G.w_2.a());
                    // horizontalPadding appears twice in this call, as it does in the header
                    // modifier, and bottomPadding is used only here.
                    Modifier tabsModifier = G.J_2.r(G.d0_2.e(companion, 1.0F), horizontalPadding, 12, horizontalPadding, bottomPadding);
                    Function0 function0 = this.onTabSelected;
                    Function0 function02 = this.onTabReset;
                    // The two tab callbacks and the five flags reach ControlsRow unchanged, with
                    // the flags in field order.
                    PlayerUiKt.ControlsRow(tabsModifier, this.items, this.showTabs, this.showBadge, this.showSearch, this.showHeader, this.showControls, function0, function02, composerImpl, 0);
                    // focusRequester is attached only to the scrub bar's modifier.
                    Modifier seekBarModifier = G.J_2.s(B.A_2.n(q0.d_2.k(companion, this.focusRequester), false, null, 3), 0.0F, 0.0F, 0.0F, 0, 7);
                    Function1 onSeekCallback = this.onSeek;
                    boolean live = this.isLive;
                    // ScrubBar takes the captured scrubState, trackIndex, nullable seekTarget and
                    // isSeeking, plus isLive from the field.
                    PlayerUiKt.ScrubBar(overlayState, this.scrubState, this.trackIndex, this.seekTarget, this.isSeeking, seekBarModifier, this.onSeekStart, onSeekCallback, live, composerImpl, 0);
                    // These last two q(true) calls pair with the column and box starts, so all
                    // five node starts are matched.
                    composerImpl.q(true);
                    composerImpl.q(true);
                } else {
                    composerImpl.Y();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The int passed on comes from a fixed constant, not from obj2, whose value is
                // only cast and null-checked.
                int changed = X.t.H(806879233);
                String title = this.title;
                Function0 onTabReset = this.onTabReset;
                Function0 onSeekStart = this.onSeekStart;
                // Every stored field except index is passed on, so PlayerOverlay gets what the
                // second constructor captured.
                PlayerUiKt.PlayerOverlay(title, this.state, this.scrubState, this.trackIndex, this.seekTarget, this.showTabs, this.focusRequester, this.items, this.onTabSelected, this.onSeek, this.showBadge, this.width, this.showSearch, this.showHeader, this.showControls, this.isSeeking, this.isLive, onTabReset, onSeekStart, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds the instance for the default branch with index 1, storing the same nineteen fields as
     * the first constructor.
     */
    public PlayerControls(String title, ValsaFenOverlayUiState state, ScrubBarState scrubState, int trackIndex, Double seekTarget, boolean showTabs, FocusRequester focusRequester, List items, Function0 onTabSelected, Function1 onSeek, boolean showBadge, float width, boolean showSearch, boolean showHeader, boolean showControls, boolean isSeeking, boolean isLive, Function0 onTabReset, Function0 onSeekStart, int changed) {
        this.index = 1;
        this.title = title;
        this.state = state;
        this.scrubState = scrubState;
        this.trackIndex = trackIndex;
        this.seekTarget = seekTarget;
        this.showTabs = showTabs;
        this.focusRequester = focusRequester;
        this.items = items;
        this.onTabSelected = onTabSelected;
        this.onSeek = onSeek;
        this.showBadge = showBadge;
        this.width = width;
        this.showSearch = showSearch;
        this.showHeader = showHeader;
        this.showControls = showControls;
        this.isSeeking = isSeeking;
        this.isLive = isLive;
        this.onTabReset = onTabReset;
        this.onSeekStart = onSeekStart;
    }
}
