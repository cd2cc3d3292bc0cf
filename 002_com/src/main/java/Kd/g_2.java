/*
 * Declares two accessors, m and p, that implementers supply.
 */
package Kd;

public interface g_2 {
    n m();

    q_2 p();
}
