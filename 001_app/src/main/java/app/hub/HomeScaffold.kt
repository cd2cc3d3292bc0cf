/*
 * Composes the hub screen inside an AnimatedVisibility block by emitting layout nodes directly
 * through the Composer. A full-size root box holds an optional backdrop, a detail header when an
 * item is focused, one of two top action buttons, a content box, and finally a bottom-right hint
 * that fades in and out. The content box hosts the ScaffoldContent lambda inside
 * BoxWithConstraints. Above that it stacks an animated menu scrim, the NavigationMenu and, for the
 * Home and MILB hubs, a bottom fade. Callbacks and handlers live in the composer's remembered
 * slots and are rebuilt only when the values they capture change. The same FocusRequesters go to
 * the header, action buttons, content area and menu, so all of them share one set of focus
 * targets.
 */
package app.hub

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import app.common.FocusPropertiesBlock
import app.common.FocusRestoreAction
import app.common.HubSelectHandler
import app.common.StateAction
import app.player.StateSetter
import app.header.DetailHeader
import app.menu.BadgedActionButton
import app.menu.TopActionButton
import app.model.ContentItem
import app.model.UserProfile
import app.navigation.NavigationMenu
import app.tabs.HubTab
import app.ui.scaledDp

/**
 * AnimatedVisibility content of the hub: branded backdrop, detail header, top actions,
 * the focusable content area, the menu scrim, the navigation menu and the bottom hint.
 */
class HomeScaffold(
    val visible: Boolean,
    val uiState: UiState,
    val compact: Boolean,
    val selectedItem: ContentItem?,
    val enterColor: FocusRequester,
    val focusColor: FocusRequester,
    val backgroundColor: FocusRequester,
    val onBack: () -> Unit,
    val listState: MutableState<Boolean>,
    val count: Int?,
    val enabled: Boolean,
    val showBadge: Boolean,
    val showScrim: Boolean,
    val shape: FocusRequester,
    val onSelect: (Int) -> Unit,
    val onDismiss: (Int) -> Unit,
    val config: UserProfile?,
    val onRetry: () -> Unit,
    val onLogin: () -> Unit,
    val onSettings: () -> Unit,
    val dataState: MutableState<Any?>,
    val contentSlot: ComposableLambda,
    val contentModifier: FocusRequester,
    val topBar: MutableState<Boolean>,
    val bottomBar: MutableIntState,
    val drawerState: MutableIntState,
    val menuState: MutableIntState,
    val scrimVisible: MutableState<Boolean>,
    val menuVisible: MutableState<Boolean>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * Neither scope nor changed is read, so everything this method emits comes from the
     * constructor fields and from the states it reads.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val rootModifier = Modifier.fillMaxSize(1f)
        val topStart = Alignment.TopStart
        // Every box in this method asks for its measure policy with the same TopStart alignment
        // and false flag; only the modifier handed to each node differs.
        val rootPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
        val rootKeyHash = composer.compositeKeyHashCode.hashCode()
        val rootLocals = composer.currentCompositionLocalMap
        val rootMaterialized = composer.materializeModifier(rootModifier)
        val nodeFactory = ComposeUiNode.Constructor
        // Each node is emitted in the same order: start a reusable node, create it on first
        // insertion or reuse the existing one, then set the measure policy, composition locals,
        // key hash, on-device modifier and modifier. The Updater calls need the node to be
        // current, so they must follow createNode or useNode, and every start needs a matching
        // endNode.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(rootPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(rootLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        Updater<ComposeUiNode>(composer).set(rootKeyHash, setKeyHash)
        val applyOnDevice = ComposeUiNode.ApplyOnDeviceModifier
        Updater<ComposeUiNode>(composer).init(applyOnDevice)
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(rootMaterialized, setModifier)
        val boxScope = BoxScopeInstance
        val isVisible = visible
        val state = uiState
        // Both branches open a replace group, and the shared endReplaceGroup after the if closes
        // whichever one ran, so the composer's slots stay aligned whether or not the backdrop
        // exists.
        if (isVisible) {
            composer.startReplaceGroup(-658723272)
            val backdrop: Modifier
            // The backdrop is the app's near-black under the white text of the rows (the light
            // surface token left the text unreadable). EPG gets a flat 85% tint; other hubs get a gradient that is dense at 10%,
            // fades to 10% opacity at 30% height and returns to dense at 50%, leaving a
            // see-through band in the upper middle.
            if (state.selectedHub == HubKind.EPG) {
                backdrop = Modifier.fillMaxSize(1f).background(Color(0xFF0D0D0D).copy(alpha = 0.85f), RectangleShape)
            } else {
                backdrop = Modifier.fillMaxSize(1f).background(
                    Brush.verticalGradient(
                        0.1f to Color(0xFF0D0D0D).copy(alpha = 0.87f),
                        0.3f to Color(0xFF0D0D0D).copy(alpha = 0.1f),
                        0.5f to Color(0xFF0D0D0D).copy(alpha = 0.87f),
                    )
                )
            }
            // This box is emitted first inside the root, so every later child draws on top of the
            // backdrop.
            Box(backdrop, composer, 0)
        } else {
            composer.startReplaceGroup(-673783320)
        }
        composer.endReplaceGroup()
        val isCompact = compact
        // Wide layouts get the plain top actions, compact ones the badged variant
        val showTopActions = !isCompact && isVisible
        val showCompactActions = isCompact && isVisible
        // Compact and wide together cover every case, so hasActions always equals visible; below
        // it decides whether the header keeps enterColor.
        val hasActions = showTopActions || showCompactActions
        // The header and both action boxes share this top padding, so they sit at the same
        // distance from the top.
        val topPadding = scaledDp(60f, composer)
        val headerItem = state.focusedItem
        var headerEnterRequester = enterColor
        val focusRequester = focusColor
        val backgroundRequester = backgroundColor
        val actionsRequester: FocusRequester
        // With no focused item no header node is emitted, but the action buttons below still need
        // a requester, so actionsRequester falls back to enterColor.
        if (headerItem == null) {
            composer.startReplaceGroup(-657399356)
            composer.endReplaceGroup()
            actionsRequester = headerEnterRequester
        } else {
            composer.startReplaceGroup(-657399355)
            val headerModifier = with(boxScope) { Modifier.align(Alignment.TopCenter) }.padding(top = topPadding)
            val headerPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
            val headerKeyHash = composer.compositeKeyHashCode.hashCode()
            val headerLocals = composer.currentCompositionLocalMap
            val headerMaterialized = composer.materializeModifier(headerModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(headerLocals, setLocals)
            Updater<ComposeUiNode>(composer).set(headerKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).init(applyOnDevice)
            Updater<ComposeUiNode>(composer).set(headerMaterialized, setModifier)
            val defaultRequester = FocusRequester.Default
            // When action buttons are shown, both the header and the action button receive
            // enterColor. When they are not, the header gets FocusRequester.Default in that slot
            // instead.
            if (hasActions) {
                actionsRequester = headerEnterRequester
            } else {
                actionsRequester = headerEnterRequester
                headerEnterRequester = defaultRequester
            }
            // DetailHeader receives focusColor, backgroundColor and the chosen enter requester,
            // with Default in the remaining focus slots.
            DetailHeader(null, focusRequester, backgroundRequester, defaultRequester, headerEnterRequester, defaultRequester, onBack, composer, 3462)
            composer.endNode()
            composer.endReplaceGroup()
        }
        val topEnd = Alignment.TopEnd
        val empty = Composer.Empty
        val actionState = listState
        val focusedItem = state.focusedItem
        // In the wide layout the plain TopActionButton sits in the top-end corner, inset 90 scaled
        // units from the end edge.
        if (showTopActions) {
            composer.startReplaceGroup(-656500634)
            val actionsModifier = with(boxScope) { Modifier.align(topEnd) }.padding(top = topPadding, end = scaledDp(90f, composer))
            val actionsPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
            val actionsKeyHash = composer.compositeKeyHashCode.hashCode()
            val actionsLocals = composer.currentCompositionLocalMap
            val actionsMaterialized = composer.materializeModifier(actionsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(actionsPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(actionsLocals, setLocals)
            Updater<ComposeUiNode>(composer).set(actionsKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).init(applyOnDevice)
            Updater<ComposeUiNode>(composer).set(actionsMaterialized, setModifier)
            val defaultRequester = FocusRequester.Default
            // When an item is focused, this focus slot points at focusColor's requester; otherwise
            // it gets Default, matching the case where no header exists.
            val downRequester = if (focusedItem != null) focusRequester else defaultRequester
            // The click action is created only on first composition, while the slot still holds
            // Composer.Empty. It is then reused unchanged, wrapping listState with the value 5.
            var action = composer.rememberedValue()
            if (action === empty) {
                action = StateAction(actionState, 5)
                composer.updateRememberedValue(action)
            }
            TopActionButton(null, actionsRequester, backgroundRequester, downRequester, defaultRequester, defaultRequester, action as () -> Unit, composer, 1573296)
            composer.endNode()
        } else {
            composer.startReplaceGroup(-673783320)
        }
        composer.endReplaceGroup()
        // The compact layout uses the same position. The badged variant also gets count and
        // enabled, and its remembered action wraps listState with 7 instead of 5.
        if (showCompactActions) {
            composer.startReplaceGroup(-655631301)
            val actionsModifier = with(boxScope) { Modifier.align(topEnd) }.padding(top = topPadding, end = scaledDp(90f, composer))
            val actionsPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
            val actionsKeyHash = composer.compositeKeyHashCode.hashCode()
            val actionsLocals = composer.currentCompositionLocalMap
            val actionsMaterialized = composer.materializeModifier(actionsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(actionsPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(actionsLocals, setLocals)
            Updater<ComposeUiNode>(composer).set(actionsKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).init(applyOnDevice)
            Updater<ComposeUiNode>(composer).set(actionsMaterialized, setModifier)
            val defaultRequester = FocusRequester.Default
            val downRequester = if (focusedItem != null) focusRequester else defaultRequester
            var action = composer.rememberedValue()
            if (action === empty) {
                action = StateAction(actionState, 7)
                composer.updateRememberedValue(action)
            }
            BadgedActionButton(count, enabled, null, actionsRequester, backgroundRequester, downRequester, defaultRequester, defaultRequester, action as () -> Unit, composer, 100690944)
            composer.endNode()
        } else {
            composer.startReplaceGroup(-673783320)
        }
        composer.endReplaceGroup()
        // The content box stays open until the endNode after the bottom fade, so the scrim, menu
        // and fade composed below are its children, not the root's.
        val contentBoxModifier = Modifier.fillMaxSize(1f)
        val contentPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
        val contentKeyHash = composer.compositeKeyHashCode.hashCode()
        val contentLocals = composer.currentCompositionLocalMap
        val contentMaterialized = composer.materializeModifier(contentBoxModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(contentPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(contentLocals, setLocals)
        Updater<ComposeUiNode>(composer).set(contentKeyHash, setKeyHash)
        Updater<ComposeUiNode>(composer).init(applyOnDevice)
        Updater<ComposeUiNode>(composer).set(contentMaterialized, setModifier)
        val startPadding = scaledDp(180f, composer)
        // The focus area starts 180 scaled units in from the start edge, is reachable through
        // backgroundColor's requester, and is traversed as one focus group.
        val focusArea = Modifier.fillMaxSize(1f).padding(start = startPadding).focusRequester(backgroundRequester).focusGroup()
        var focusListener = composer.rememberedValue()
        // The focus listener is remembered once with dataState, so focus changes on the area go to
        // the same StateSetter on every recomposition.
        if (focusListener === empty) {
            focusListener = StateSetter(dataState, 11)
            composer.updateRememberedValue(focusListener)
        }
        val focusTracked = focusArea.onFocusChanged(focusListener as (FocusState) -> Unit)
        val item = selectedItem
        val itemChanged = composer.changed(item)
        val badge = showBadge
        // Uses or rather than || so that every changed() call runs on every composition;
        // short-circuiting would skip slot reads and shift the composer's remembered values.
        val keyInvalid = itemChanged or composer.changed(badge) or composer.changed(isVisible)
        var keyHandler = composer.rememberedValue()
        val shapeRequester = shape
        if (keyInvalid || keyHandler === empty) {
            // The handler captures selectedItem, showBadge and visible, so it is rebuilt whenever
            // any of them changes. Because it is installed with onPreviewKeyEvent, it sees key
            // events before the focused child inside the area does.
            keyHandler = ScaffoldKeyHandler(item, badge, isVisible, shapeRequester, actionState)
            composer.updateRememberedValue(keyHandler)
        }
        val keyAware = focusTracked.onPreviewKeyEvent(keyHandler as (KeyEvent) -> Boolean)
        val stateChanged = composer.changed(state)
        var focusRules = composer.rememberedValue()
        // The focus properties capture uiState, so they are rebuilt whenever it changes.
        if (stateChanged || focusRules === empty) {
            focusRules = FocusPropertiesBlock(shapeRequester, state, focusRequester, 5)
            composer.updateRememberedValue(focusRules)
        }
        val locked = showScrim
        // rememberComposableLambda keeps one lambda instance under a fixed key and updates what it
        // wraps. BoxWithConstraints therefore gets a stable content lambda, while ScaffoldContent
        // carries the current slot, state, requesters and int states.
        BoxWithConstraints(
            keyAware.focusProperties(focusRules as (FocusProperties) -> Unit),
            null,
            rememberComposableLambda(
                -968358402,
                ScaffoldContent(contentSlot, state, contentModifier, shapeRequester, topBar, focusRequester, locked, bottomBar, drawerState, menuState, scrimVisible),
                composer,
            ),
            composer,
            3072,
            6,
        )
        val menuOpen = menuVisible
        // The scrim opacity animates from 0 to 1 over 240 ms when menuVisible turns true, and back
        // when it turns false. Reading .value here recomposes this block on every frame of the
        // fade.
        val scrimAlpha = animateFloatAsState(if (menuOpen.value) 1f else 0f, tween(240), "menuScrimAlpha", composer, 3120, 20)
        // The scrim is composed only while some opacity remains. Each stop scales its 0.87 alpha
        // by the animated value, so at 0.5 the top 18.75% has an opacity of about 0.435 and fades
        // to clear at half height.
        if (scrimAlpha.value > 0f) {
            composer.startReplaceGroup(-567370763)
            val scrimModifier = Modifier.fillMaxSize(1f)
            val scrimStops = arrayOf(
                0f to Color(0xFF0D0D0D).copy(alpha = scrimAlpha.value * 0.87f),
                0.1875f to Color(0xFF0D0D0D).copy(alpha = scrimAlpha.value * 0.87f),
                0.5f to Color(0xFF0D0D0D).copy(alpha = 0f),
            )
            Box(scrimModifier.background(Brush.verticalGradient(*scrimStops)), composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-589266962)
            composer.endReplaceGroup()
        }
        val hub = state.selectedHub
        // Maps HubKind by ordinal: 0 is Home, 1 is MILB and 2 is EPG. Any other ordinal throws, so
        // a new HubKind constant needs a branch here.
        val tab = when (hub.ordinal) {
            0 -> HubTab.Home
            1 -> HubTab.MILB
            2 -> HubTab.EPG
            else -> throw NoWhenBranchMatchedException()
        }
        // The menu is locked while showScrim is set or while topBar holds true.
        val menuLocked = locked || topBar.value
        val selectCallback = onSelect
        // changedInstance compares onSelect by identity, so passing a fresh lambda on each
        // recomposition rebuilds the handler each time.
        val selectInvalid = composer.changedInstance(selectCallback) or composer.changed(state)
        var hubSelect = composer.rememberedValue()
        if (selectInvalid || hubSelect === empty) {
            hubSelect = HubSelectHandler(selectCallback, state, backgroundRequester, bottomBar, drawerState)
            composer.updateRememberedValue(hubSelect)
        }
        val dismissCallback = onDismiss
        val dismissChanged = composer.changedInstance(dismissCallback)
        var menuChange = composer.rememberedValue()
        if (dismissChanged || menuChange === empty) {
            // The callback is bound to onDismiss and to the menuVisible state object. Only a new
            // onDismiss instance rebuilds it, since the state object itself is what gets captured.
            menuChange = MenuVisibilityCallback(dismissCallback, menuOpen, 0)
            composer.updateRememberedValue(menuChange)
        }
        val restoreInvalid = composer.changed(state)
        var restoreFocus = composer.rememberedValue()
        if (restoreInvalid || restoreFocus === empty) {
            // The restore action captures uiState together with backgroundColor, bottomBar and
            // drawerState, and is rebuilt when uiState changes.
            restoreFocus = FocusRestoreAction(state, backgroundRequester, bottomBar, drawerState, 2)
            composer.updateRememberedValue(restoreFocus)
        }
        // The menu is composed after the content and the scrim in the same box, so it draws above
        // both.
        NavigationMenu(
            shapeRequester,
            backgroundRequester,
            tab,
            menuLocked,
            hubSelect as Function1<*, *>,
            menuChange as Function1<*, *>,
            restoreFocus as () -> Unit,
            isCompact,
            config,
            onRetry,
            onLogin,
            onSettings,
            composer,
            54,
        )
        // For the Home and MILB hubs only, a 70 dp strip along the bottom fades from transparent
        // to black; other hubs get an empty group.
        if (hub != HubKind.Home && hub != HubKind.MILB) {
            composer.startReplaceGroup(-589266962)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-564908278)
            val fadeModifier = with(boxScope) { Modifier.align(Alignment.BottomStart) }.fillMaxWidth(1f).height(70.dp)
            Box(fadeModifier.background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black))), composer, 0)
            composer.endReplaceGroup()
        }
        // Closes the content box, so the hint that follows is a child of the root box.
        composer.endNode()
        // For example, scrimVisible true with selectedItem null shows the hint, and selecting any
        // item fades it out over 300 ms.
        val showHint = scrimVisible.value && item == null
        val hintEnter = fadeIn(tween(300))
        val hintExit = fadeOut(tween(300))
        AnimatedVisibility(
            showHint,
            with(boxScope) { Modifier.align(Alignment.BottomEnd) }.padding(end = scaledDp(36f, composer), bottom = scaledDp(20f, composer)),
            hintEnter,
            hintExit,
            null,
            hintContent,
            composer,
            200064,
            16,
        )
        // Closes the root node opened at the start of the method.
        composer.endNode()
    }
}
