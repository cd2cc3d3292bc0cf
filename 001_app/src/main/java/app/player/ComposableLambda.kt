/*
 * Runs one of several UI bodies chosen by the constructor id, treating the three untyped arguments
 * differently per branch. Composable branches read an Int bitmask from the third argument, ask the
 * composer whether to run, and either emit UI or call skipToGroupEnd. Layout branches take a
 * scope, a measurable child and packed constraints, measure the child once and report a size plus
 * a placement object. One branch closes a draw cache instead. Every branch returns Unit or the
 * result of layout.
 */
package app.player

import app.callbacks.Composer
import app.callbacks.ComposerImpl
import app.chat.ui.ChatScreenKt
import app.hub.HubScreenKt
import app.player.ui.IconViews
import app.player.ui.MutexHolder
import app.player.ui.TextViews
import app.ui.EmptyModifier
import app.ui.animation.VisibilityScope
import app.ui.draw.DrawCacheScope
import app.ui.geometry.Size
import app.ui.grid.ItemScope
import app.ui.icons.AppIcons
import app.ui.layout.RowAlignModifier
import app.ui.layout.RowLayoutScope
import app.ui.layout.Sizes
import app.ui.layout.Spacers
import app.ui.measure.LayoutScope
import app.ui.measure.MeasureTarget
import app.ui.padding.EdgePadding
import app.ui.padding.PaddedPlacement
import app.ui.text.BasicTexts
import app.ui.unit.ConstraintsUtils
import app.ui.unit.Direction
import app.ui.unit.LayoutConstraints
import app.ui.util.Gaps
import app.ui2.RangeHolder
import app.util.Logger
import com.valsafen.android.ui.AudioTrackMenu
import com.valsafen.android.ui.LanguageMenu
import com.valsafen.android.ui.MenuScope
import com.valsafen.android.ui.PlaybackRateMenu
import com.valsafen.android.ui.QualityMenu
import com.valsafen.android.ui.R
import com.valsafen.android.ui.SettingsMenu
import com.valsafen.android.ui.SubtitleMenu
import com.valsafen.android.ui.theme.ValsaFenTheme

// Shared body for several composable lambdas; [id] selects which one runs.
class ComposableLambda(val id: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * Each branch casts its arguments with `as`, so passing the wrong types for an id throws
     * ClassCastException before any UI work happens; any id outside 0..16 falls through to the
     * final else branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (id) {
            0 -> {
                val m = p1 as MutexHolder
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                // The second argument to shouldExecute is false only when bit 4 is set and bit 0
                // is clear: changed = 16 gives 16 and 0x11 = 16, so false, while changed = 17
                // gives 17 and changed = 0 gives 0, both true.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    Spacers.spacer(composer, Sizes.wrapHeight(Sizes.fillWidth(EmptyModifier.INSTANCE, 1.0f), 1))
                } else {
                    // When execution is declined, the composer skips to the end of this group
                    // instead of emitting the spacer.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val layoutScope = p1 as LayoutScope
                val measurable = p2 as MeasureTarget
                val constraints = (p3 as LayoutConstraints).value
                // The child is measured with the incoming constraints unchanged, so it may take
                // any size the parent allows.
                val it = measurable.measure(constraints)
                // Only the child's width is reported and the height is always 0, e.g. a 120x30
                // child yields a 120x0 layout; PlaceableLayout receives the placeable and 0.
                return layoutScope.layout(it.width, 0, emptyMap(), PlaceableLayout(it, 0))
            }
            2 -> {
                val itemScope = p1 as RangeHolder
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Same skip rule as case 0, but emits a 40f gap instead of a spacer.
                    Gaps.gap(40f, composer, EmptyModifier.INSTANCE, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val itemScope = p1 as ItemScope
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Identical to case 2 except for the 12f gap size.
                    Gaps.gap(12f, composer, EmptyModifier.INSTANCE, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val visibility = p1 as VisibilityScope
                val composer = p2 as Composer
                // Unlike the other composable branches, this one never reads p3 or calls
                // shouldExecute, so the hub screen is rendered on every invocation with a fixed 0
                // flag.
                HubScreenKt.renderHubScreen(composer, 0)
                return Unit
            }
            5 -> {
                val layoutScope = p1 as LayoutScope
                val measurable = p2 as MeasureTarget
                val constraints = (p3 as LayoutConstraints).value
                // The horizontal padding is rounded to whole pixels once and doubled for both
                // sides.
                val paddingOffset = layoutScope.roundToPx(EdgePadding.horizontal)
                // Twice the padding is passed as the horizontal amount to ConstraintsUtils.offset
                // and 0 as the vertical amount, so only the width bound is adjusted.
                val placeable = measurable.measure(ConstraintsUtils.offset(paddingOffset * 2, 0, constraints))
                // The reported width removes both sides again: with padding 8 px, a child measured
                // 200 wide reports 184, while the height passes through; PaddedPlacement gets 1
                // here and 0 in case 6.
                return layoutScope.layout(placeable.width - (paddingOffset * 2), placeable.height
                , emptyMap(), PaddedPlacement(paddingOffset, 1, placeable))
            }
            6 -> {
                val layoutScope = p1 as LayoutScope
                val measurable = p2 as MeasureTarget
                val constraints = (p3 as LayoutConstraints).value
                // Mirror of case 5 on the vertical axis, using the vertical padding.
                val paddingOffset = layoutScope.roundToPx(EdgePadding.vertical)
                val placeable = measurable.measure(ConstraintsUtils.offset(0, paddingOffset * 2, constraints))
                // Here the height shrinks by twice the padding, e.g. 8 px padding on a child 100
                // high reports 92, while the width is kept.
                return layoutScope.layout(placeable.width, placeable.height - (paddingOffset * 2)
                , emptyMap(), PaddedPlacement(paddingOffset, 0, placeable))
            }
            7 -> {
                val cacheScope = p1 as DrawCacheScope
                val it = p2 as Size
                val layoutDirection = p3 as Direction
                // Size and layout direction are cast but not read; the only effect is closing the
                // scope's cache.
                cacheScope.cache.close()
                return Unit
            }
            8 -> {
                val menuScope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                // Record whether the scope changed (4) or not (2) unless the caller already did.
                if ((changed and 6) == 0) {
                    // Bit 3 picks the comparison: clear uses composer.changed, set uses
                    // composer.changedInstance; e.g. changed = 0 with a changed scope becomes 4,
                    // and with an unchanged scope becomes 2.
                    changed = changed or (if (if ((changed and 8) == 0) composer.changed(menuScope) else composer.changedInstance(menuScope)) 4 else 2)
                }
                // The mask 0x13 keeps bits 0, 1 and 4, so execution is declined only for the exact
                // pattern 18: scope unchanged (2) plus bit 4, with bit 0 clear; changed = 18 gives
                // 18 == 18, false, while changed = 20 gives 16, true.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Masking with 0xe forwards only bits 1 to 3, the scope-change state and the
                    // comparison flag, to the menu composable.
                    LanguageMenu(menuScope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val menuScope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    // Same flag computation and skip rule as case 8; only the menu differs.
                    changed = changed or (if (if ((changed and 8) == 0) composer.changed(menuScope) else composer.changedInstance(menuScope)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    AudioTrackMenu(menuScope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val menuScope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    // Same pattern as case 8, rendering the subtitle menu.
                    changed = changed or (if (if ((changed and 8) == 0) composer.changed(menuScope) else composer.changedInstance(menuScope)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    SubtitleMenu(menuScope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val rowScope = p1 as RowLayoutScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    // Unlike the menu branches, this always compares with composer.changed and
                    // never checks bit 3.
                    changed = changed or (if (composer.changed(rowScope)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // A 12-unit live indicator icon, tinted with the theme's live-state color, is
                    // row-aligned; case 12 differs only in using the DVR color.
                    IconViews.icon(AppIcons.liveIndicator(), null, Sizes.size(EmptyModifier.INSTANCE, 12).then(RowAlignModifier())
                    , ValsaFenTheme.getPlayerColors(composer, 6).liveButtonLive, composer, 48
                    , 0)
                    // A fixed 4-unit gap separates the icon from the label.
                    Spacers.spacer(composer, Sizes.width(EmptyModifier.INSTANCE, 4))
                    // The label text is resolved from a string resource through the composer at
                    // composition time.
                    TextViews.text(Logger.resolveString(composer, R.string.valsafen_ui_btn_live), RowAlignModifier(), 0L, 0L, 0L, null
                    , 0L, 0, false, 0, 0, null, composer, 0, 131068)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val rowScope = p1 as RowLayoutScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(rowScope)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Same row as case 11, but tinted with liveButtonDvr; label and sizes are
                    // identical.
                    IconViews.icon(AppIcons.liveIndicator(), null, Sizes.size(EmptyModifier.INSTANCE, 12).then(RowAlignModifier())
                    , ValsaFenTheme.getPlayerColors(composer, 6).liveButtonDvr, composer, 48, 0)
                    Spacers.spacer(composer, Sizes.width(EmptyModifier.INSTANCE, 4))
                    TextViews.text(Logger.resolveString(composer, R.string.valsafen_ui_btn_live), RowAlignModifier(), 0L, 0L, 0L, null
                    , 0L, 0, false, 0, 0, null, composer, 0, 131068)
                } else {
                    composer.skipToGroupEnd()
                }
               return Unit
            }
            13 -> {
                val menuScope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (if ((changed and 8) == 0) composer.changed(menuScope) else composer.changedInstance(menuScope)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Same flag handling as case 8, rendering the settings menu.
                    SettingsMenu(menuScope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val menuScope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (if ((changed and 8) == 0) composer.changed(menuScope) else composer.changedInstance(menuScope)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Same flag handling as case 8, rendering the quality menu.
                    QualityMenu(menuScope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                val menuScope = p1 as MenuScope
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (if ((changed and 8) == 0) composer.changed(menuScope) else composer.changedInstance(menuScope)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Same flag handling as case 8, rendering the playback rate menu.
                    PlaybackRateMenu(menuScope, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                val itemScope = p1 as RangeHolder
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Uses the simpler 0x11 skip rule of cases 0 to 3 and calls the help screen
                    // with a null first argument and flag 0.
                    ChatScreenKt.HelpScreen(null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Every id not matched above, including negative ones, lands here and renders the
                // literal text rather than a resource string.
                val rowScope = p1 as RowLayoutScope
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    BasicTexts.text("Retry", null, 0L, 0L, null, null, 0L, null, 0L, 0, false
                    , 0, 0, null, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
               return Unit
            }
        }
    }

}
