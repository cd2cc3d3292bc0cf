/*
 * Contract for a visibility check along one axis: the parent's bounds, child lookup by index, and
 * each child's bounds including margins.
 */
package layout

import android.view.View

/**
 * Bounds of a view group and of its children along one axis, used to check which children are
 * visible: the parent's start ([count]) and end ([getInnerSpacing]) and each child's start
 * ([getTopSpace]) and end ([getBottomSpace]) including margins.
 */
interface ViewGroupHelper {
    val count: Int
    fun getInnerSpacing(): Int
    fun getChildAt(index: Int): View?
    fun getBottomSpace(view: View): Int
    fun getTopSpace(view: View): Int
}
