/*
 * Holds one shared instance in a static field; the class carries no state.
 */
package Kd;

public final class d_2 {
    public static final d_2 a = new d_2();
}
