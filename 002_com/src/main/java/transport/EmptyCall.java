/*
 * Implements X_2 while declaring no members or state of its own.
 */
package transport;

import Gd.X_2;

public final class EmptyCall implements X_2 {
}
