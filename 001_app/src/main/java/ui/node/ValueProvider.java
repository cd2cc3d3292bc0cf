/*
 * A j_2 that also yields a value through getValue.
 */
package ui.node;

import L0.j_2;

public interface ValueProvider extends j_2 {
    Object getValue();
}
