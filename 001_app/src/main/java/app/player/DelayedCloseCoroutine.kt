package app.player

import kotlinx.coroutines.delay

public suspend fun DelayedCloseCoroutine(enabled: Boolean, primaryFocus: q0.w_2, secondaryFocus: q0.w_2) {
    if (!enabled) {
        return
    }
    // The short delay lets the pending layout settle before focus is requested; primary goes
    // first, then secondary.
    delay(50L)
    q0.w_2.a(primaryFocus)
    q0.w_2.a(secondaryFocus)
}
