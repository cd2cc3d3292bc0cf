package app.player

import app.ui.text.TextLayoutUtils

public suspend fun SizedRemovalCoroutine(listState: I.z_2, index: Int, items: List<*>, focusRequesters: List<*>) {
    // Scrolls first so the target item is laid out before its focus requester is used.
    TextLayoutUtils.scrollToItem(listState, index, items.size, true)
    // The lookup may yield null when index is past the end of focusRequesters; focus is then left
    // unchanged.
    val focusRequester = rb.o_2.a0(index, focusRequesters) as q0.w_2?
    if (focusRequester != null) {
        q0.w_2.a(focusRequester)
    }
}
