/*
 * Shows a notification banner driven by manager.eventFlow. Two remembered states hold whether the
 * banner is visible (initially false) and which notification is displayed (initially null). An
 * effect keyed on the pending event's key runs NotificationCycle, which writes both states. A
 * layout node is then emitted, and the animated content is shown only while visible is true and a
 * notification is displayed.
 */
package app.chart

import app.core.StateContent
import app.motion.SlideOffset
import app.util.AdTagIndexBuilder

fun Banner(
    manager: NotificationSender,
    modifier: l0.m_2,
    composer: X.n_2,
    changed: Int
) {
    val composerImpl = composer as X.s_2
    val pendingState = Gb.a_2.l(manager.eventFlow, composerImpl)
    val empty = X.m_2.a
    // A new state is created only when `S()` returns the empty marker X.m_2.a, so the object
    // handed to o0 is reused on later passes.
    var visibleSlot = composerImpl.S()
    if (visibleSlot === empty) {
        visibleSlot = X.t.z(false)
        composerImpl.o0(visibleSlot)
    }
    val visibleState = visibleSlot as X.a0_2<Boolean>
    var displayedSlot = composerImpl.S()
    if (displayedSlot === empty) {
        displayedSlot = X.t.z(null)
        composerImpl.o0(displayedSlot)
    }
    val displayedState = displayedSlot as X.a0_2<AppNotification?>
    val event = pendingState.value
    // Null when nothing is pending. A different key reruns the effect below with a new
    // NotificationCycle.
    val key = event?.key
    X.t.f(
        {
            NotificationCycle(
                manager = manager,
                pendingState = pendingState,
                visibleState = visibleState,
                notificationState = displayedState
            ).run()
        },
        composerImpl,
        key
    )

    // Box layout node around the animated content.
    val measurePolicy = G.n_2.d(l0.b_2.a, false)
    val compositeKeyHash = composerImpl.T.hashCode()
    val localMap = composerImpl.m()
    val materialized = AdTagIndexBuilder.materializeModifier(composerImpl, modifier)
    val nodeFactory = L0.g_2.b
    composerImpl.h0()
    if (composerImpl.S) {
        composerImpl.l(nodeFactory)
    } else {
        composerImpl.r0()
    }
    X.t.F(L0.g_2.f, composerImpl, measurePolicy)
    X.t.F(L0.g_2.e, composerImpl, localMap)
    X.t.w(composerImpl, compositeKeyHash, L0.g_2.g)
    X.t.B(composerImpl, L0.g_2.h)
    X.t.F(L0.g_2.d, composerImpl, materialized)

    // NotificationCycle clears visibleState before it clears the notification, so the exit runs
    // while displayedState still holds the content.
    val shown = visibleState.value && displayedState.value != null
    val enterTransition = z.d_2.n(400, 2, enterEasing)
    // Enter and exit use separate SlideOffset objects (20 and 21), each created once under the
    // same empty-marker check.
    var enterOffsetSlot = composerImpl.S()
    if (enterOffsetSlot === empty) {
        enterOffsetSlot = SlideOffset(20)
        composerImpl.o0(enterOffsetSlot)
    }
    val enterOffset = enterOffsetSlot as SlideOffset
    val enter = y.O_2(y.b0_2(null, y.Z_2(y.I_2(enterOffset, 0), enterTransition), null, null, null, 125))
        .a(y.J_2.a(z.d_2.n(400, 2, enterEasing), 2))
    val exitTransition = z.d_2.n(400, 2, exitEasing)
    var exitOffsetSlot = composerImpl.S()
    if (exitOffsetSlot === empty) {
        exitOffsetSlot = SlideOffset(21)
        composerImpl.o0(exitOffsetSlot)
    }
    val exitOffset = exitOffsetSlot as SlideOffset
    val exit = y.P_2(y.b0_2(null, y.Z_2(y.I_2(exitOffset, 2), exitTransition), null, null, null, 125))
        .a(y.J_2.b(z.d_2.n(400, 2, exitEasing), 2))
    // The content is StateContent over displayedState, so it renders whichever notification
    // NotificationCycle last stored.
    y.w_2.b(
        shown,
        null,
        enter,
        exit,
        null,
        f0.h_2.c(-581756079, StateContent(displayedState, 4), composerImpl),
        composerImpl,
        196608,
        18
    )
    composerImpl.q(true)
}

val overlayLight = s0.t.c(s0.o_2.c(0xFFF1F1F1), 0.21f)
val overlayFaint = s0.t.c(s0.o_2.c(0xFFF1F1F1), 0.13f)
val overlayStrong = s0.t.c(s0.o_2.c(0xFFF1F1F1), 0.87f)
val enterEasing = z.t(0.0f, 0.0f, 0.0f, 1.0f)
val exitEasing = z.t(1.0f, 0.0f, 1.0f, 1.0f)
