/*
 * A read-only view over a LayoutManager; each call reads the current value. Decorated edges
 * include item-decoration insets but not margins.
 */
package layout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reads the laid-out state of a RecyclerView layout manager: its height and paddings, its
 * children and their decorated edges.
 */
class ViewGroupState(val layoutManager: RecyclerView.LayoutManager) {
    val height: Int
        get() = layoutManager.height

    fun getPaddingTop(): Int = layoutManager.paddingTop

    fun getPaddingBottom(): Int = layoutManager.paddingBottom

    fun childAt(index: Int): View? = layoutManager.getChildAt(index)

    fun decoratedTop(view: View): Int = layoutManager.getDecoratedTop(view)

    fun decoratedBottom(view: View): Int = layoutManager.getDecoratedBottom(view)
}
