/*
 * Measures the five optional child slots of a list item through a caller-supplied measuring
 * function and turns their widths into an item size via ItemStore.layout. Each slot is a list
 * whose first element, if there is one, is the child. In measureAndPlace, slots 3 and 4 are
 * measured first, and their intrinsic widths are taken out of the room left for slots 1, 0 and 2.
 * intrinsicSize instead measures every slot against the full width and sums the results. Both
 * methods read indexes 0 to 4, so the slots list must hold at least five lists.
 */
package app.player.ui;

import app.collections3.CollectionsKt;

import app.density.ConstraintUtils;

import app.density.Constraints;

import units.CharUtils;

import functions.Function2;

import layout.IntrinsicMeasureScope;

import layout.IntrinsicMeasurable;

import java.util.ArrayList;
import java.util.List;

public final class ChildMeasurer {

    /**
     * childMeasurer is called with a child and an available width and must return a Number. A slot
     * with no child counts as width 0.
     */
    public static int measureAndPlace(IntrinsicMeasureScope scope, ArrayList slots, int maxWidth, Function2 childMeasurer) {
        List l0 = (List) slots.get(0);
        List l1 = (List) slots.get(1);
        List l2 = (List) slots.get(2);
        List l3 = (List) slots.get(3);
        List l4 = (List) slots.get(4);
        int horizontalPadding = scope.dpToPx(ItemStore.startPadding + ItemStore.endPadding);
        // Integer.MAX_VALUE means unbounded and is kept as it is, so subtracting padding cannot
        // overflow; bounded widths stop at 0. For example, 400 px with 32 px of padding leaves
        // 368.
        int remaining = maxWidth == Integer.MAX_VALUE ? maxWidth : Math.max(0, maxWidth - horizontalPadding);
        int startIconWidth = 0;
        IntrinsicMeasurable startIconMeasurable = (IntrinsicMeasurable) CollectionsKt.firstOrNull(l3);
        if (startIconMeasurable != null) {
            startIconWidth = ((Number) childMeasurer.invoke(startIconMeasurable, remaining)).intValue();
            // The room is reduced by the child's intrinsic width, not by the width childMeasurer
            // returned. A 48 px icon takes 368 down to 320.
            int minIntrinsicWidth = startIconMeasurable.width(Integer.MAX_VALUE);
            remaining = remaining == Integer.MAX_VALUE ? remaining : Math.max(0, remaining - minIntrinsicWidth);
        }
        int trailingIconWidth = 0;
        IntrinsicMeasurable trailingIconMeasurable = (IntrinsicMeasurable) CollectionsKt.firstOrNull(l4);
        if (trailingIconMeasurable != null) {
            trailingIconWidth = ((Number) childMeasurer.invoke(trailingIconMeasurable, remaining)).intValue();
            int minIntrinsicWidth2 = trailingIconMeasurable.width(Integer.MAX_VALUE);
            remaining = remaining == Integer.MAX_VALUE ? remaining : Math.max(0, remaining - minIntrinsicWidth2);
        }
        int countWidth = 0;
        IntrinsicMeasurable countMeasurable = (IntrinsicMeasurable) CollectionsKt.firstOrNull(l1);
        if (countMeasurable != null) {
            // Slots 1, 0 and 2 all receive the same remaining width; measuring one of them does
            // not reduce the room for the others.
            countWidth = ((Number) childMeasurer.invoke(countMeasurable, remaining)).intValue();
        }
        int superscriptWidth = 0;
        IntrinsicMeasurable superscriptMeasurable = (IntrinsicMeasurable) CollectionsKt.firstOrNull(l0);
        if (superscriptMeasurable != null) {
            superscriptWidth = ((Number) childMeasurer.invoke(superscriptMeasurable, remaining)).intValue();
        }
        int subscriptWidth = 0;
        IntrinsicMeasurable subscriptMeasurable = (IntrinsicMeasurable) CollectionsKt.firstOrNull(l2);
        if (subscriptMeasurable != null) {
            subscriptWidth = ((Number) childMeasurer.invoke(subscriptMeasurable, remaining)).intValue();
        }
        // A subscript wider than 30 dp is enough on its own to select category 3.
        boolean hasWideSubscript = subscriptWidth > scope.roundToPx(CharUtils.dp(30));
        boolean hasCount = countWidth > 0;
        boolean hasSubscript = subscriptWidth > 0;
        // 3 when both count and subscript are present (or the subscript is wide), 2 when one is, else 1
        boolean needsWideSpacing = (hasCount && hasSubscript) || hasWideSubscript;
        boolean needsNarrowSpacing = hasCount || hasSubscript;
        int spacingCategory = needsWideSpacing ? 3 : (needsNarrowSpacing ? 2 : 1);
        float spacing = spacingCategory == 3
            ? ItemStore.wideSpacing
            : ItemStore.narrowSpacing;
        // Only category 3 uses the wide spacing; categories 1 and 2 both use the narrow one. The
        // chosen spacing is doubled before it is converted to pixels.
        int spacingPx = scope.dpToPx(spacing * 2);
        long constraints = Constraints.create(0, 0, 15);
        return ItemStore.layout(
            scope,
            startIconWidth,
            trailingIconWidth,
            superscriptWidth,
            countWidth,
            subscriptWidth,
            spacingCategory,
            spacingPx,
            constraints
        );
    }

    /**
     * Returns padding plus slot 3, plus the widest of slots 0, 1 and 2, plus slot 4, with each
     * child measured against the full maxWidth. For example, 32 px of padding, 24, max(10, 20, 15)
     * = 20 and 16 give 92.
     */
    public static int intrinsicSize(IntrinsicMeasureScope scope, ArrayList slots, int maxWidth, Function2 childMeasurer) {
        List l1 = (List) slots.get(1);
        List l2 = (List) slots.get(2);
        List l0 = (List) slots.get(0);
        List l3 = (List) slots.get(3);
        List l4 = (List) slots.get(4);
        IntrinsicMeasurable trailingMeasurable = (IntrinsicMeasurable) CollectionsKt.firstOrNull(l3);
        int stateWidth = trailingMeasurable != null ? ((Number) childMeasurer.invoke(trailingMeasurable, maxWidth)).intValue() : 0;
        IntrinsicMeasurable leadingMeasurable = (IntrinsicMeasurable) CollectionsKt.firstOrNull(l4);
        int indicatorsWidth = leadingMeasurable != null ? ((Number) childMeasurer.invoke(leadingMeasurable, maxWidth)).intValue() : 0;
        IntrinsicMeasurable superscriptMeasurable = (IntrinsicMeasurable) CollectionsKt.firstOrNull(l0);
        int superscriptWidth = superscriptMeasurable != null ? ((Number) childMeasurer.invoke(superscriptMeasurable, maxWidth)).intValue() : 0;
        IntrinsicMeasurable countMeasurable = (IntrinsicMeasurable) CollectionsKt.firstOrNull(l1);
        int countWidth = countMeasurable != null ? ((Number) childMeasurer.invoke(countMeasurable, maxWidth)).intValue() : 0;
        IntrinsicMeasurable subscriptMeasurable = (IntrinsicMeasurable) CollectionsKt.firstOrNull(l2);
        int subscriptWidth = subscriptMeasurable != null ? ((Number) childMeasurer.invoke(subscriptMeasurable, maxWidth)).intValue() : 0;
        int horizontalPadding = scope.dpToPx(ItemStore.startPadding + ItemStore.endPadding);
        long constraints = Constraints.create(0, 0, 15);
        // The constraints tested here are built from constants, so which branch runs does not
        // depend on the arguments.
        if (ConstraintUtils.hasFixedWidth(constraints)) {
            return ConstraintUtils.fixedWidth(constraints);
        } else {
            int bodyHeight = Math.max(superscriptWidth, Math.max(countWidth, subscriptWidth));
            return horizontalPadding + stateWidth + bodyHeight + indicatorsWidth;
        }
    }
}
