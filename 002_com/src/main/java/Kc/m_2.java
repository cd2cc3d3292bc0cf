/*
 * Declares four accessors on top of Tb.k and Tb.y_2, each supplied by implementers.
 */
package Kc;

public interface m_2 extends Tb.k, Tb.y_2 {
    Gd.n I();

    sc.f_2 R();

    l_2 T();

    wc.a_2 w();
}
