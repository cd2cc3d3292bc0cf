package app.hub;

import app.consent.ConsentInfo;
import app.model.AuthState;
import app.model.Body;
import app.model.ContentItem;
import app.model.UserProfile;
import app.model.UserProfile2;
import app.player.LambdaHandler;
import app.player.PlaybackMarker;
import app.player.StateSetterAction;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable body of the hub page: a full-size layout node holding animated content, header, body
 * and footer layers, an optional dim overlay, title, and exit dialog.
 */
public final class PageContent implements Function2 {
    public final boolean enabled;
    public final q0.w_2 modifier;
    public final ContentItem selectedItem;
    public final boolean loading;
    public final X.a0_2 canGoBack;
    public final X.a0_2 canGoForward;
    public final X.Z_2 pageState;
    public final boolean showTitle;
    public final android.content.Context context;
    public final boolean interactive;
    public final UiState theme;
    public final boolean darkTheme;
    public final q0.w_2 leadingModifier;
    public final q0.w_2 trailingModifier;
    public final q0.w_2 contentModifier;
    public final Function0 onBack;
    public final Integer badgeCount;
    public final boolean isTablet;
    public final boolean showBanner;
    public final q0.w_2 titleModifier;
    public final Function1 onPageSelected;
    public final Function1 onItemClick;
    public final UserProfile pageData;
    public final Function0 onPrimary;
    public final Function0 onClose;
    public final Function0 onRetry;
    public final X.a0_2 isLoading;
    public final f0.c_2 colors;
    public final q0.w_2 footerModifier;
    public final X.a0_2 errorState;
    public final X.Z_2 sizeState;
    public final X.Z_2 offsetState;
    public final X.Z_2 scrollOffset;
    public final X.a0_2 isFavorite;
    public final X.a0_2 isBookmarked;
    public final X.a0_2 isSearching;
    public final Function1 onSearch;
    public final Function1 onFilter;
    public final AuthState sortOrder;
    public final boolean showIndicator;
    public final Function0 onTap;
    public final UserProfile2 document;
    public final ConsentInfo annotations;
    public final java.util.List tabs;
    public final java.util.List history;
    public final boolean isReadOnly;
    public final String title;
    public final String subtitle;
    public final Function1 onTabChanged;
    public final Function1 onPageChanged;
    public final Function1 onZoomChanged;
    public final Function0 onShare;
    public final Function0 onPrint;
    public final Function0 onSave;
    public final Function0 onDelete;
    public final Function0 onEdit;
    public final Function0 onBookmark;
    public final Function0 onHelp;
    public final boolean isOffline;
    public final Body pageInfo;
    public final String sourceUrl;
    public final Function0 onOpen;
    public final Function0 onExport;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final PlaybackMarker snackbarHost;
    public final X.a0_2 showDialog;

    public PageContent(boolean enabled, q0.w_2 modifier, ContentItem selectedItem, boolean loading,
            X.a0_2 canGoBack, X.a0_2 canGoForward,
            X.Z_2 pageState, boolean showTitle, android.content.Context context,
            boolean interactive, UiState theme, boolean darkTheme, q0.w_2 leadingModifier,
            q0.w_2 trailingModifier, q0.w_2 contentModifier, Function0 onBack,
            Integer badgeCount, boolean isTablet, boolean showBanner, q0.w_2 titleModifier,
            Function1 onPageSelected, Function1 onItemClick, UserProfile pageData, Function0 onPrimary,
            Function0 onClose, Function0 onRetry, X.a0_2 isLoadingState,
            f0.c_2 colors, q0.w_2 footerModifier, X.a0_2 errorState,
            X.Z_2 sizeState, X.Z_2 offsetState, X.Z_2 scrollOffset,
            X.a0_2 isFavorite, X.a0_2 isBookmarked,
            X.a0_2 isSearching, Function1 onSearch, Function1 onFilter, AuthState sortOrder,
            boolean showIndicator, Function0 onTap, UserProfile2 document, ConsentInfo annotations,
            java.util.List tabs, java.util.List history, boolean isReadOnly, String title, String subtitle,
            Function1 onTabChanged, Function1 onPageChanged, Function1 onZoomChanged, Function0 onShare,
            Function0 onPrint, Function0 onSave, Function0 onDelete, Function0 onEdit,
            Function0 onBookmark, Function0 onHelp, boolean isOffline, Body pageInfo, String sourceUrl,
            Function0 onOpen, Function0 onExport, Function0 onDismiss, Function0 onConfirm,
            PlaybackMarker snackbarHost, X.a0_2 showDialog) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.selectedItem = selectedItem;
        this.loading = loading;
        this.canGoBack = canGoBack;
        this.canGoForward = canGoForward;
        this.pageState = pageState;
        this.showTitle = showTitle;
        this.context = context;
        this.interactive = interactive;
        this.theme = theme;
        this.darkTheme = darkTheme;
        this.leadingModifier = leadingModifier;
        this.trailingModifier = trailingModifier;
        this.contentModifier = contentModifier;
        this.onBack = onBack;
        this.badgeCount = badgeCount;
        this.isTablet = isTablet;
        this.showBanner = showBanner;
        this.titleModifier = titleModifier;
        this.onPageSelected = onPageSelected;
        this.onItemClick = onItemClick;
        this.pageData = pageData;
        this.onPrimary = onPrimary;
        this.onClose = onClose;
        this.onRetry = onRetry;
        this.isLoading = isLoadingState;
        this.colors = colors;
        this.footerModifier = footerModifier;
        this.errorState = errorState;
        this.sizeState = sizeState;
        this.offsetState = offsetState;
        this.scrollOffset = scrollOffset;
        this.isFavorite = isFavorite;
        this.isBookmarked = isBookmarked;
        this.isSearching = isSearching;
        this.onSearch = onSearch;
        this.onFilter = onFilter;
        this.sortOrder = sortOrder;
        this.showIndicator = showIndicator;
        this.onTap = onTap;
        this.document = document;
        this.annotations = annotations;
        this.tabs = tabs;
        this.history = history;
        this.isReadOnly = isReadOnly;
        this.title = title;
        this.subtitle = subtitle;
        this.onTabChanged = onTabChanged;
        this.onPageChanged = onPageChanged;
        this.onZoomChanged = onZoomChanged;
        this.onShare = onShare;
        this.onPrint = onPrint;
        this.onSave = onSave;
        this.onDelete = onDelete;
        this.onEdit = onEdit;
        this.onBookmark = onBookmark;
        this.onHelp = onHelp;
        this.isOffline = isOffline;
        this.pageInfo = pageInfo;
        this.sourceUrl = sourceUrl;
        this.onOpen = onOpen;
        this.onExport = onExport;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.snackbarHost = snackbarHost;
        this.showDialog = showDialog;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        X.n_2 composer = (X.n_2) composerObj;
        int changed = (Integer) flagsObj;
        // Standard compose skip check: when bit 1 is clear and bit 0 set, the group may be skipped
        // if the composer has nothing to redraw.
        boolean skippable = (changed & 3) != 2;
        int key = changed & 1;
        X.s_2 impl = (X.s_2) composer;
        if (impl.V(key, skippable)) {
            l0.j_2 companion = l0.j_2.a;
            Modifier weighted = G.d0_2.c(companion, 1.0F);
            long backgroundColor = s0.t.g;
            s0.L_2 shape = s0.o_2.b;
            Modifier backgroundModifier = B.A_2.f(weighted, backgroundColor, shape);
            X.a0_2 canGoBack = this.canGoBack;
            boolean canBack = (Boolean) canGoBack.getValue();
            boolean enabled = this.enabled;
            // The click modifier is added only when enabled and no back step is available;
            // otherwise the plain companion keeps the chain unchanged.
            Modifier withClick = backgroundModifier.then(!canBack && enabled ? B.A_2.n(q0.d_2.k(companion, modifier), false, null, 3) : companion);
            boolean changedEnabled = impl.h(enabled);
            ContentItem selectedItem = this.selectedItem;
            boolean changedItem = changedEnabled | impl.i(selectedItem);
            boolean loading = this.loading;
            boolean changedAny = changedItem | impl.h(loading);
            Object handler = impl.S();
            X.f_2 empty = X.m_2.a;
            X.a0_2 canGoForward = this.canGoForward;
            // The key handler is rebuilt only when enabled, selectedItem or loading changed, or on
            // first composition; otherwise the remembered instance is reused so the modifier stays
            // stable.
            if (changedAny || handler == empty) {
                X.Z_2 pageState = this.pageState;
                ChangeHandler newHandler = new ChangeHandler(enabled, selectedItem, loading, canGoForward, canGoBack, pageState);
                impl.o0(newHandler);
                handler = newHandler;
            }
            Modifier withKey = D0.d_2.e(withClick, (Function1) handler);
            J0.S_2 measurePolicy = G.n_2.d(l0.b_2.a, false);
            int hashCode = Long.hashCode(impl.T);
            X.p0_2 compositionScope = impl.m();
            Modifier contentWithKey = q4.f_2.H(impl, withKey);
            L0.h_2.A.getClass();
            L0.f_2 constructor = L0.g_2.b;
            // Node emission order matters: inserting creates the node, reusing skips it, then
            // measure policy, scope, hash key and modifier are set on it.
            impl.h0();
            if (impl.S) {
                impl.l(constructor);
            } else {
                impl.r0();
            }
            X.t.F(L0.g_2.f, impl, measurePolicy);
            X.t.F(L0.g_2.e, impl, compositionScope);
            X.t.w(impl, hashCode, L0.g_2.g);
            X.t.B(impl, L0.g_2.h);
            X.t.F(L0.g_2.d, impl, contentWithKey);
            G.r_2 columnScope = G.r_2.a;
            // Main content is shown when the page is not enabled, or when a back step exists.
            boolean enableInput = !enabled || (Boolean) canGoBack.getValue();
            // Enter lasts 240 ms and exit 300 ms, so content fades out slightly slower than it
            // appears.
            y.O_2 enterSpec = y.J_2.a(z.d_2.n(240, 6, null), 2);
            y.P_2 exitSpec = y.J_2.b(z.d_2.n(300, 6, null), 2);
            X.a0_2 isLoadingState = this.isLoading;
            f0.c_2 colors = this.colors;
            X.a0_2 isBookmarked = this.isBookmarked;
            boolean interactive = this.interactive;
            UiState theme = this.theme;
            boolean darkTheme = this.darkTheme;
            q0.w_2 leadingModifier = this.leadingModifier;
            q0.w_2 trailingModifier = this.trailingModifier;
            q0.w_2 contentModifier = this.contentModifier;
            Function0 onBack = this.onBack;
            Integer badgeCount = this.badgeCount;
            boolean isTablet = this.isTablet;
            boolean showBanner = this.showBanner;
            q0.w_2 titleModifier = this.titleModifier;
            Function1 onPageSelected = this.onPageSelected;
            Function1 onItemClick = this.onItemClick;
            UserProfile pageData = this.pageData;
            Function0 onPrimary = this.onPrimary;
            Function0 onClose = this.onClose;
            Function0 onRetry = this.onRetry;
            q0.w_2 footerModifier = this.footerModifier;
            X.Z_2 sizeState = this.sizeState;
            X.Z_2 offsetState = this.offsetState;
            X.a0_2 errorState = this.errorState;
            X.Z_2 scrollOffset = this.scrollOffset;
            X.a0_2 isFavorite = this.isFavorite;
            y.w_2.b(enableInput, null, enterSpec, exitSpec, null,
                    f0.h_2.c(-1425084768, new ContentLambda(interactive, theme, darkTheme, selectedItem, leadingModifier, trailingModifier, contentModifier, onBack, canGoForward, badgeCount, isTablet, loading, showBanner, titleModifier, onPageSelected, onItemClick, pageData, onPrimary, onClose, onRetry, isLoadingState, colors, footerModifier, errorState, sizeState, offsetState, scrollOffset, isFavorite, isBookmarked), impl), impl, 200064, 18);
            // The 0.55 alpha scrim covers content whenever an item is selected, loading is active,
            // or forward is possible; the group keys keep composition slots aligned between both
            // branches.
            if (selectedItem != null || loading || (Boolean) canGoForward.getValue()) {
                impl.d0(975052664);
                G.n_2.a(B.A_2.f(G.d0_2.c(companion, 1.0F), s0.t.c(s0.t.b, 0.55F), shape), impl, 6);
            } else {
                impl.d0(949398986);
            }
            impl.q(false);
            boolean hasItem = selectedItem != null;
            // Each animation spec lambda is remembered in its own slot; the S/o0 calls must stay
            // in this order or slots mismatch on recomposition.
            Object lambda1 = impl.S();
            if (lambda1 == empty) {
                lambda1 = new LambdaHandler(19);
                impl.o0(lambda1);
            }
            y.O_2 enterSpec1 = y.J_2.c((Function1) lambda1).a(y.J_2.a(null, 3));
            Object lambda2 = impl.S();
            if (lambda2 == empty) {
                lambda2 = new LambdaHandler(19);
                impl.o0(lambda2);
            }
            y.P_2 exitSpec1 = y.J_2.e((Function1) lambda2).a(y.J_2.b(null, 3));
            boolean showIndicator = this.showIndicator;
            Function0 onTap = this.onTap;
            X.a0_2 isSearching = this.isSearching;
            Function1 onSearch = this.onSearch;
            Function1 onFilter = this.onFilter;
            AuthState sortOrder = this.sortOrder;
            // Header animates in only while an item is selected.
            y.w_2.b(hasItem, null, enterSpec1, exitSpec1, null,
                    f0.h_2.c(670473673, new HeaderLambda(isSearching, onSearch, onFilter, darkTheme, sortOrder, showIndicator, onTap, onPrimary), impl), impl, 200064, 18);
            Object lambda3 = impl.S();
            if (lambda3 == empty) {
                lambda3 = new LambdaHandler(19);
                impl.o0(lambda3);
            }
            y.O_2 enterSpec2 = y.J_2.c((Function1) lambda3).a(y.J_2.a(null, 3));
            Object lambda4 = impl.S();
            if (lambda4 == empty) {
                lambda4 = new LambdaHandler(19);
                impl.o0(lambda4);
            }
            y.P_2 exitSpec2 = y.J_2.e((Function1) lambda4).a(y.J_2.b(null, 3));
            Function0 onDismiss = this.onDismiss;
            Function0 onConfirm = this.onConfirm;
            UserProfile2 document = this.document;
            ConsentInfo annotations = this.annotations;
            java.util.List tabs = this.tabs;
            java.util.List history = this.history;
            boolean isReadOnly = this.isReadOnly;
            String title = this.title;
            String subtitle = this.subtitle;
            Function1 onTabChanged = this.onTabChanged;
            Function1 onPageChanged = this.onPageChanged;
            Function1 onZoomChanged = this.onZoomChanged;
            Function0 onShare = this.onShare;
            Function0 onPrint = this.onPrint;
            Function0 onSave = this.onSave;
            Function0 onDelete = this.onDelete;
            Function0 onEdit = this.onEdit;
            Function0 onBookmark = this.onBookmark;
            Function0 onHelp = this.onHelp;
            boolean isOffline = this.isOffline;
            Body pageInfo = this.pageInfo;
            String sourceUrl = this.sourceUrl;
            Function0 onOpen = this.onOpen;
            Function0 onExport = this.onExport;
            // Body layer is driven by the loading flag, not by the loaded data.
            y.w_2.b(loading, null, enterSpec2, exitSpec2, null,
                    f0.h_2.c(211382824, new BodyLambda(darkTheme, pageData, badgeCount, document, annotations, tabs, history, isReadOnly, title, subtitle, onTabChanged, onPageChanged, onZoomChanged, onShare, onPrint, onPrimary, onSave, onDelete, onEdit, onBookmark, onHelp, isOffline, pageInfo, sourceUrl, onOpen, onExport, onDismiss, onConfirm), impl), impl, 200064, 18);
            boolean canForward = (Boolean) canGoForward.getValue();
            Object lambda5 = impl.S();
            if (lambda5 == empty) {
                lambda5 = new LambdaHandler(19);
                impl.o0(lambda5);
            }
            y.O_2 enterSpec3 = y.J_2.c((Function1) lambda5).a(y.J_2.a(null, 3));
            Object lambda6 = impl.S();
            if (lambda6 == empty) {
                lambda6 = new LambdaHandler(19);
                impl.o0(lambda6);
            }
            y.P_2 exitSpec3 = y.J_2.e((Function1) lambda6).a(y.J_2.b(null, 3));
            Modifier backgroundBox = columnScope.a(companion, l0.b_2.c);
            PlaybackMarker snackbarHost = this.snackbarHost;
            // Footer is aligned inside the column scope and shown only while forward is possible.
            y.w_2.b(canForward, backgroundBox, enterSpec3, exitSpec3, null,
                    f0.h_2.c(-247708025, new FooterLambda(darkTheme, snackbarHost, onPrimary, canGoForward), impl), impl, 200064, 16);
            if (this.showTitle) {
                impl.d0(979115524);
                Rd.g_2.c(impl, 0);
            } else {
                impl.d0(949398986);
            }
            impl.q(false);
            X.a0_2 showDialog = this.showDialog;
            // Exit dialog appears while showDialog is true; its dismiss action writes back to that
            // same state.
            if ((Boolean) showDialog.getValue()) {
                impl.d0(979190110);
                android.content.Context appContext = this.context;
                // The activity lambda is recreated when the context changes so it never holds a
                // stale context.
                boolean changedContext = impl.i(appContext);
                Object activityLambda = impl.S();
                if (changedContext || activityLambda == empty) {
                    activityLambda = new ActivityLambda(appContext, 0);
                    impl.o0(activityLambda);
                }
                Function0 activityGetter = (Function0) activityLambda;
                Object dismissAction = impl.S();
                if (dismissAction == empty) {
                    dismissAction = new StateSetterAction(showDialog, 6);
                    impl.o0(dismissAction);
                }
                HubScreenKt.ExitConfirmation(activityGetter, (Function0) dismissAction, null, impl, 48);
            } else {
                impl.d0(949398986);
            }
            impl.q(false);
            // Closes the layout node opened before the animated layers.
            impl.q(true);
        } else {
            // Skipped recomposition: the composer keeps the previous output.
            impl.Y();
        }
        return Unit.INSTANCE;
    }
}
