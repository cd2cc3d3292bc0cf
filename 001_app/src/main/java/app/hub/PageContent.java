/*
 * Composable body of the hub page. It lays out a full-size black box that receives key events and,
 * in one state, takes focus, then emits layers inside it whose visibility follows the passed flags
 * and states. In emitted order these are the home scaffold, a dim overlay, the menu, the loading
 * body, a top-end footer, a splash and an exit dialog. canGoBack, canGoForward and showDialog are
 * read during composition, so changing them recomposes this body. The same state objects are also
 * handed to the key handler and to child layers, while every other field is captured once and
 * forwarded as it is.
 */
package app.hub;

import app.consent.TeamTab;
import app.model.AuthState;
import app.model.Body;
import app.model.ContentItem;
import app.model.UserProfile;
import app.model.UserProfile2;
import app.player.PlaybackMarker;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * All fields are final, so each captured value is fixed for the life of an instance. Only the
 * MutableState and MutableIntState fields can carry changes into a later pass.
 */
public final class PageContent implements Function2 {
    /**
     * Gates root focus and the scaffold. With enabled false the root never takes focus and the
     * scaffold stays visible.
     */
    public final boolean enabled;
    /**
     * Attached to the root only while the root is focusable.
     */
    public final FocusRequester modifier;
    public final ContentItem selectedItem;
    /**
     * Shows the body layer and takes part in the dim-overlay test. It is also one of the three
     * values that rebuild the key handler.
     */
    public final boolean loading;
    /**
     * Read twice per pass. False together with enabled makes the root focusable, and true shows
     * the scaffold.
     */
    public final MutableState canGoBack;
    /**
     * Shows the footer and takes part in the dim-overlay test. It is passed on to the key handler,
     * the scaffold and the footer.
     */
    public final MutableState canGoForward;
    public final MutableIntState pageState;
    public final boolean showTitle;
    /**
     * Only used by the exit dialog. A new context instance rebuilds the remembered activity
     * getter.
     */
    public final android.content.Context context;
    public final boolean interactive;
    public final UiState theme;
    public final boolean darkTheme;
    public final FocusRequester leadingModifier;
    public final FocusRequester trailingModifier;
    public final FocusRequester contentModifier;
    public final Function0 onBack;
    public final Integer badgeCount;
    public final boolean isTablet;
    public final boolean showBanner;
    public final FocusRequester titleModifier;
    public final Function1 onPageSelected;
    public final Function1 onItemClick;
    public final UserProfile pageData;
    public final Function0 onPrimary;
    public final Function0 onClose;
    public final Function0 onRetry;
    public final MutableState isLoading;
    public final ComposableLambda colors;
    public final FocusRequester footerModifier;
    public final MutableState errorState;
    public final MutableIntState sizeState;
    public final MutableIntState offsetState;
    public final MutableIntState scrollOffset;
    public final MutableState isFavorite;
    public final MutableState isBookmarked;
    public final MutableState isSearching;
    public final Function1 onSearch;
    public final Function1 onFilter;
    public final AuthState sortOrder;
    public final boolean showIndicator;
    public final Function0 onTap;
    public final UserProfile2 document;
    public final TeamTab annotations;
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
    /**
     * True shows the exit dialog, and the remembered dismiss lambda writes false back.
     */
    public final MutableState showDialog;

    public PageContent(boolean enabled, FocusRequester modifier, ContentItem selectedItem, boolean loading,
            MutableState canGoBack, MutableState canGoForward,
            MutableIntState pageState, boolean showTitle, android.content.Context context,
            boolean interactive, UiState theme, boolean darkTheme, FocusRequester leadingModifier,
            FocusRequester trailingModifier, FocusRequester contentModifier, Function0 onBack,
            Integer badgeCount, boolean isTablet, boolean showBanner, FocusRequester titleModifier,
            Function1 onPageSelected, Function1 onItemClick, UserProfile pageData, Function0 onPrimary,
            Function0 onClose, Function0 onRetry, MutableState isLoadingState,
            ComposableLambda colors, FocusRequester footerModifier, MutableState errorState,
            MutableIntState sizeState, MutableIntState offsetState, MutableIntState scrollOffset,
            MutableState isFavorite, MutableState isBookmarked,
            MutableState isSearching, Function1 onSearch, Function1 onFilter, AuthState sortOrder,
            boolean showIndicator, Function0 onTap, UserProfile2 document, TeamTab annotations,
            java.util.List tabs, java.util.List history, boolean isReadOnly, String title, String subtitle,
            Function1 onTabChanged, Function1 onPageChanged, Function1 onZoomChanged, Function0 onShare,
            Function0 onPrint, Function0 onSave, Function0 onDelete, Function0 onEdit,
            Function0 onBookmark, Function0 onHelp, boolean isOffline, Body pageInfo, String sourceUrl,
            Function0 onOpen, Function0 onExport, Function0 onDismiss, Function0 onConfirm,
            PlaybackMarker snackbarHost, MutableState showDialog) {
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
        Composer composer = (Composer) composerObj;
        int changed = (Integer) flagsObj;
        // The body may be skipped only when the low two change bits equal 2. Example: changed 6
        // gives 6 & 3 = 2, so skippable is false and shouldExecute can return false, leading to
        // skipToGroupEnd. Changed 0 or 1 gives 0 or 1, so the body runs.
        boolean skippable = (changed & 3) != 2;
        int key = changed & 1;
        Composer impl = composer;
        if (impl.shouldExecute(skippable, key)) {
            Modifier companion = Modifier.Companion;
            Modifier weighted = SizeKt.fillMaxSize(companion, 1.0F);
            long backgroundColor = HubColors.Black;
            Shape shape = RectangleShapeKt.getRectangleShape();
            // The root fills its parent and paints a black rectangle behind all layers.
            Modifier backgroundModifier = HubColors.background(weighted, backgroundColor, shape);
            MutableState canGoBack = this.canGoBack;
            boolean canBack = (Boolean) canGoBack.getValue();
            boolean enabled = this.enabled;
            // Focus is attached only when canGoBack is false and enabled is true, and otherwise
            // the companion adds nothing. This is the exact negation of enableInput below, so the
            // root is focusable precisely when the scaffold is hidden.
            Modifier withClick = backgroundModifier.then(!canBack && enabled ? FocusableKt.focusable(FocusRequesterModifierKt.focusRequester(companion, modifier), true, null) : companion);
            // The handler is rebuilt only on first composition or when enabled, the selectedItem
            // instance or loading changes. canGoForward, canGoBack and pageState are passed as
            // holders and are not part of this check.
            boolean changedEnabled = impl.changed(enabled);
            ContentItem selectedItem = this.selectedItem;
            boolean changedItem = changedEnabled | impl.changedInstance(selectedItem);
            boolean loading = this.loading;
            boolean changedAny = changedItem | impl.changed(loading);
            // Remembered-value reads are positional: each call takes the next slot. Their number
            // and order must stay the same on every pass, or one slot would be read as another's
            // value.
            Object handler = impl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            MutableState canGoForward = this.canGoForward;
            if (changedAny || handler == empty) {
                MutableIntState pageState = this.pageState;
                ChangeHandler newHandler = new ChangeHandler(enabled, selectedItem, loading, canGoForward, canGoBack, pageState);
                impl.updateRememberedValue(newHandler);
                handler = newHandler;
            }
            // The remembered handler receives every key event that reaches the root box.
            Modifier withKey = KeyInputModifierKt.onKeyEvent(withClick, (Function1) handler);
            // Children are placed at the top start unless they set their own alignment, as the
            // footer does.
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int hashCode = impl.getCompoundKeyHash();
            CompositionLocalMap compositionScope = impl.getCurrentCompositionLocalMap();
            Modifier contentWithKey = ComposedModifierKt.materializeModifier(impl, withKey);
            
            // The root layout node is created on first composition and reused afterwards. The
            // setters below then apply the measure policy, composition locals, key hash and
            // modifier. The node stays open until endNode near the end.
            Function0 constructor = ComposeInternals.nodeConstructor();
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            ComposeInternals.set(impl, measurePolicy, ComposeInternals.setMeasurePolicy());
            ComposeInternals.set(impl, compositionScope, ComposeInternals.setResolvedCompositionLocals());
            ComposeInternals.set(impl, hashCode, ComposeInternals.setCompositeKeyHash());
            
            ComposeInternals.set(impl, contentWithKey, ComposeInternals.setModifier());
            // Scope of this box, used later to align the footer.
            BoxScope columnScope = ComposeInternals.boxScope();
            // Example: enabled true and canGoBack false give false, which hides the scaffold. With
            // enabled false the result is true whatever canGoBack holds.
            boolean enableInput = !enabled || (Boolean) canGoBack.getValue();
            EnterTransition enterSpec = HubTransitions.fadeIn(240);
            ExitTransition exitSpec = HubTransitions.fadeOut(300);
            MutableState isLoadingState = this.isLoading;
            ComposableLambda colors = this.colors;
            MutableState isBookmarked = this.isBookmarked;
            boolean interactive = this.interactive;
            UiState theme = this.theme;
            boolean darkTheme = this.darkTheme;
            FocusRequester leadingModifier = this.leadingModifier;
            FocusRequester trailingModifier = this.trailingModifier;
            FocusRequester contentModifier = this.contentModifier;
            Function0 onBack = this.onBack;
            Integer badgeCount = this.badgeCount;
            boolean isTablet = this.isTablet;
            boolean showBanner = this.showBanner;
            FocusRequester titleModifier = this.titleModifier;
            Function1 onPageSelected = this.onPageSelected;
            Function1 onItemClick = this.onItemClick;
            UserProfile pageData = this.pageData;
            Function0 onPrimary = this.onPrimary;
            Function0 onClose = this.onClose;
            Function0 onRetry = this.onRetry;
            FocusRequester footerModifier = this.footerModifier;
            MutableIntState sizeState = this.sizeState;
            MutableIntState offsetState = this.offsetState;
            MutableState errorState = this.errorState;
            MutableIntState scrollOffset = this.scrollOffset;
            MutableState isFavorite = this.isFavorite;
            // The scaffold content is a tracked composable lambda under a fixed key. Compose keeps
            // one instance across passes and updates the block it wraps.
            AnimatedVisibilityKt.AnimatedVisibility(enableInput, null, enterSpec, exitSpec, null,
                    (Function3) ComposableLambdaKt.composableLambda(impl, -1425084768, true, new HomeScaffold(interactive, theme, darkTheme, selectedItem, leadingModifier, trailingModifier, contentModifier, onBack, canGoForward, badgeCount, isTablet, loading, showBanner, titleModifier, onPageSelected, onItemClick, pageData, onPrimary, onClose, onRetry, isLoadingState, colors, footerModifier, errorState, sizeState, offsetState, scrollOffset, isFavorite, isBookmarked)), impl, 200064, 18);
            // While an item is selected, the body is loading or forward is possible, a black layer
            // at 0.55 alpha covers the box. Each branch opens its own replace group so switching
            // branches replaces that group. The empty branches share one key.
            if (selectedItem != null || loading || (Boolean) canGoForward.getValue()) {
                impl.startReplaceGroup(975052664);
                // The overlay box has no content; it fills its parent and draws only its
                // background.
                BoxKt.Box(HubColors.background(SizeKt.fillMaxSize(companion, 1.0F), HubColors.copy(HubColors.Black, 0.55F), shape), impl, 6);
            } else {
                impl.startReplaceGroup(949398986);
            }
            impl.endReplaceGroup();
            boolean hasItem = selectedItem != null;
            Object lambda1 = impl.rememberedValue();
            if (lambda1 == empty) {
                // Identity offset function, created only when the slot is empty, so the same
                // instance reaches slideIn on every pass. lambda2 to lambda6 repeat this for the
                // other transitions.
                lambda1 = (Function1<Integer, Integer>) offset -> offset;
                impl.updateRememberedValue(lambda1);
            }
            EnterTransition enterSpec1 = HubTransitions.slideIn((Function1) lambda1).plus(HubTransitions.fadeIn());
            Object lambda2 = impl.rememberedValue();
            if (lambda2 == empty) {
                lambda2 = (Function1<Integer, Integer>) offset -> offset;
                impl.updateRememberedValue(lambda2);
            }
            ExitTransition exitSpec1 = HubTransitions.slideOut((Function1) lambda2).plus(HubTransitions.fadeOut());
            boolean showIndicator = this.showIndicator;
            Function0 onTap = this.onTap;
            MutableState isSearching = this.isSearching;
            Function1 onSearch = this.onSearch;
            Function1 onFilter = this.onFilter;
            AuthState sortOrder = this.sortOrder;
            // The menu layer is shown only while selectedItem is non-null and uses slide-and-fade
            // transitions.
            AnimatedVisibilityKt.AnimatedVisibility(hasItem, null, enterSpec1, exitSpec1, null,
                    (Function3) ComposableLambdaKt.composableLambda(impl, 670473673, true, new MenuAnimatedContent(isSearching, onSearch, onFilter, darkTheme, sortOrder, showIndicator, onTap, onPrimary)), impl, 200064, 18);
            Object lambda3 = impl.rememberedValue();
            if (lambda3 == empty) {
                lambda3 = (Function1<Integer, Integer>) offset -> offset;
                impl.updateRememberedValue(lambda3);
            }
            EnterTransition enterSpec2 = HubTransitions.slideIn((Function1) lambda3).plus(HubTransitions.fadeIn());
            Object lambda4 = impl.rememberedValue();
            if (lambda4 == empty) {
                lambda4 = (Function1<Integer, Integer>) offset -> offset;
                impl.updateRememberedValue(lambda4);
            }
            ExitTransition exitSpec2 = HubTransitions.slideOut((Function1) lambda4).plus(HubTransitions.fadeOut());
            Function0 onDismiss = this.onDismiss;
            Function0 onConfirm = this.onConfirm;
            UserProfile2 document = this.document;
            TeamTab annotations = this.annotations;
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
            // Body layer is driven by the loading flag, not by the loaded data. Its content is
            // already a composable lambda and is passed as it is: wrapped in a second one, the
            // arity check of the call would reject it. A new one is built on each pass, so the
            // content's changed bits stay uncertain (not static, as for a tracked lambda), and the
            // body recomposes with the panel's state.
            AnimatedVisibilityKt.AnimatedVisibility(loading, null, enterSpec2, exitSpec2, null,
                    (Function3) AnimatedVisibilityBlockKt.animatedVisibilityBlock(darkTheme, pageData, badgeCount, document, annotations, tabs, history, isReadOnly, title, subtitle, onTabChanged, onPageChanged, onZoomChanged, onShare, onPrint, onPrimary, onSave, onDelete, onEdit, onBookmark, onHelp, isOffline, pageInfo, sourceUrl, onOpen, onExport, onDismiss, onConfirm), impl, 3456, 18);
            // Read at this point of the pass, so the footer follows the value seen during this
            // composition.
            boolean canForward = (Boolean) canGoForward.getValue();
            Object lambda5 = impl.rememberedValue();
            if (lambda5 == empty) {
                lambda5 = (Function1<Integer, Integer>) offset -> offset;
                impl.updateRememberedValue(lambda5);
            }
            EnterTransition enterSpec3 = HubTransitions.slideIn((Function1) lambda5).plus(HubTransitions.fadeIn());
            Object lambda6 = impl.rememberedValue();
            if (lambda6 == empty) {
                lambda6 = (Function1<Integer, Integer>) offset -> offset;
                impl.updateRememberedValue(lambda6);
            }
            ExitTransition exitSpec3 = HubTransitions.slideOut((Function1) lambda6).plus(HubTransitions.fadeOut());
            // Top-end alignment within the box scope. The footer is the only layer given a
            // modifier; the others pass null.
            Modifier backgroundBox = columnScope.align(companion, Alignment.Companion.getTopEnd());
            PlaybackMarker snackbarHost = this.snackbarHost;
            // Footer is aligned inside the column scope and shown only while forward is possible.
            // Its content is built on each pass too, so its changed bits stay uncertain and the
            // overlay recomposes with the loaded QR code.
            AnimatedVisibilityKt.AnimatedVisibility(canForward, backgroundBox, enterSpec3, exitSpec3, null,
                    (Function3) AnimatedVisibilityFadeBlockKt.animatedVisibilityFadeBlock(darkTheme, snackbarHost, onPrimary, canGoForward), impl, 3456, 16);
            // Splash is emitted after the animated layers when showTitle is set. Its empty branch
            // reuses the shared key.
            if (this.showTitle) {
                impl.startReplaceGroup(979115524);
                SplashKt.Splash(impl, 0);
            } else {
                impl.startReplaceGroup(949398986);
            }
            impl.endReplaceGroup();
            MutableState showDialog = this.showDialog;
            // The dialog group exists only while showDialog is true. Closing it drops the
            // remembered getter and dismiss lambda stored inside it.
            if ((Boolean) showDialog.getValue()) {
                impl.startReplaceGroup(979190110);
                android.content.Context appContext = this.context;
                boolean changedContext = impl.changedInstance(appContext);
                Object activityLambda = impl.rememberedValue();
                // The activity getter is rebuilt whenever the context instance changes, so it
                // never holds an earlier context.
                if (changedContext || activityLambda == empty) {
                    activityLambda = new ActivityLambda(appContext, 0);
                    impl.updateRememberedValue(activityLambda);
                }
                Function0 activityGetter = (Function0) activityLambda;
                Object dismissAction = impl.rememberedValue();
                // Built only when the slot is empty, so later passes reuse the first lambda. It
                // closes the dialog by writing false to showDialog.
                if (dismissAction == empty) {
                    dismissAction = (Function0<Unit>) () -> {
                        showDialog.setValue(false);
                        return Unit.INSTANCE;
                    };
                    impl.updateRememberedValue(dismissAction);
                }
                HubScreenKt.ExitConfirmationDialog(activityGetter, (Function0) dismissAction, null, impl, 48, 4);
            } else {
                impl.startReplaceGroup(949398986);
            }
            impl.endReplaceGroup();
            // Closes the root node opened by startReusableNode. A skipped pass never opens it and
            // goes to skipToGroupEnd instead.
            impl.endNode();
        } else {
            // Skipping keeps everything this group emitted on the previous pass.
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
