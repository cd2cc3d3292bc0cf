/*
 * Renders one row of a list of content cards, and is invoked once for each row index. It takes the
 * item at that index and builds the row's modifier in a fixed order: the per-row focus requester,
 * then the extra focus modifier that only the focusedIndex row gets, then ItemFocusProperties, all
 * wrapped by ItemFocusTracker. The `compact` flag chooses ItemCompact or ItemFull. All inputs come
 * from the constructor, and each click callback is bound to this row's item (plus `theme` for
 * onAction).
 */
package app.chart

import app.cards.ItemFull
import app.model.ContentItem
import app.model.HomeSection
import app.tiles.ItemCompact

class ItemRowContent(
    val items: List<ContentItem>,
    val itemModifiers: List<q0.w_2>,
    val highlightEnabled: Boolean,
    val listState: X.Z_2,
    val focusModifier: q0.w_2?,
    val focusedIndex: Int,
    val itemModifier: q0.w_2,
    val entries: List<Any?>,
    val dragModifier: q0.w_2,
    val endModifier: q0.w_2,
    val onItemFocused: (Int) -> Unit,
    val compact: Boolean,
    val theme: HomeSection,
    val selectedId: String?,
    val enabled: Boolean,
    val onAction: (ContentItem, HomeSection) -> Unit,
    val onSecondaryClick: (ContentItem) -> Unit,
    val onLongClick: ((ContentItem) -> Unit)?
) : (I.d_2, Int, X.n_2, Int) -> Unit {

    override fun invoke(scope: I.d_2, rowIndex: Int, composer: X.n_2, changed: Int) {
        // rowIndex must be below items.size or this throws; the caller's row count has to match
        // `items`.
        val item = items[rowIndex]
        // When highlightEnabled is false no row is marked focused; otherwise only the row whose
        // index equals `h()` on listState is. The cast throws if listState is not an X.h0_2.
        val isFocused = highlightEnabled && (listState as X.h0_2).h() == rowIndex
        val base: l0.m_2 = l0.j_2.a
        // getOrNull lets itemModifiers be shorter than items; rows past its end fall back to
        // `base` instead of failing.
        val rowFocusRequester = itemModifiers.getOrNull(rowIndex)
        val requesterModifier = if (rowFocusRequester != null) q0.d_2.k(base, rowFocusRequester) else base
        // Only the row at focusedIndex receives the extra focus requester.
        val initialFocusModifier = if (focusModifier != null && rowIndex == focusedIndex) {
            q0.d_2.k(base, focusModifier)
        } else {
            base
        }
        val propertiesModifier = q0.d_2.i(
            base,
            ItemFocusProperties(itemModifier, rowIndex, entries, dragModifier, endModifier)
        )
        // ItemFocusTracker gets this rowIndex and onItemFocused; the three inner modifiers are
        // chained before it is applied.
        val rowModifier = q0.d_2.t(
            requesterModifier.then(initialFocusModifier).then(propertiesModifier),
            ItemFocusTracker(listState, rowIndex, onItemFocused)
        )
        // Compares ids directly, so a null selectedId leaves every item with a non-null id
        // unselected.
        val isSelected = item.id == selectedId
        // Stays null when onLongClick is null; otherwise it is a no-argument closure that passes
        // this row's item.
        val onLongPress: (() -> Unit)? = onLongClick?.let { callback -> { callback(item) } }
        // The two cards take the same values in different orders: ItemCompact gets rowModifier
        // after `enabled`, while ItemFull gets it first. Keep this in mind when editing either
        // call.
        if (compact) {
            ItemCompact(
                item,
                theme.cardStyle,
                isSelected,
                isFocused,
                0.0f,
                enabled,
                rowModifier,
                { onAction(item, theme) },
                { onSecondaryClick(item) },
                onLongPress,
                composer,
                196608
            )
        } else {
            // Both branches pass 0.0f and the same three callbacks, so the only behavioural
            // difference is the card type.
            ItemFull(
                rowModifier,
                item,
                theme.cardStyle,
                isSelected,
                isFocused,
                0.0f,
                enabled,
                { onAction(item, theme) },
                { onSecondaryClick(item) },
                onLongPress,
                composer,
                1572864,
                32
            )
        }
    }
}
