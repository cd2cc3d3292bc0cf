package app.player

/**
 * Sets the int state to eventType only when the focus state reports true, and ignores it
 * otherwise.
 */
class ConditionalRefreshFunction(val intState: X.Z_2, val eventType: Int) :
    Function1<q0.A_2, Unit> {
    override fun invoke(p1: q0.A_2) {
        if ((p1 as q0.B_2).b()) {
            (intState as X.h0_2).i(eventType)
        }
    }

}
