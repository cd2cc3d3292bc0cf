/*
 * Overrides l from Yd.d_2 so that it cancels the wrapped m_2 call.
 */
package Kd;

public final class l_2 extends Yd.d_2 {
    public final m_2 n;

    public l_2(m_2 call) {
        super();
        n = call;
    }

    @Override
    public final void l() {
        n.cancel();
    }
}
