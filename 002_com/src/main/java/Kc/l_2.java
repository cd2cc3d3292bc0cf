/*
 * Marker subtype of Tb.P that adds no members of its own.
 */
package Kc;

import Tb.P;

public interface l_2 extends P {
}
