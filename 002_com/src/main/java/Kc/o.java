package Kc;

/**
 * Variant 0 unions the keys of b.a with c.o(). Every other variant unions the keys of b.b with
 * c.p().
 */
public final class o implements Eb.a_2 {
    public final int a;
    public final q_2 b;
    public final r c;

    /**
     * The parameter order (owner, source, variant) differs from the field order.
     */
    public o(q_2 owner, r source, int i) {
        a = i;
        b = owner;
        c = source;
    }

    @Override
    public final Object invoke() {
        // Union of the map's keys and the names supplied by the source
        switch (a) {
            case 0:
                return m0.m_2.q(b.a.keySet(), (Iterable) c.o());
            // This branch takes every value other than 0, not only 1.
            default:
                return m0.m_2.q(b.b.keySet(), (Iterable) c.p());
        }
    }
}
