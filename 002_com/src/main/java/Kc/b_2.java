/*
 * Marker interface that joins Tb.c with the m_2 accessors and declares nothing further.
 */
package Kc;

public interface b_2 extends Tb.c, m_2 {
}
