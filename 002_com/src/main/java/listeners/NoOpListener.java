/*
 * Implements Observer without declaring any members of its own.
 */
package listeners;

import observers.Observer;

public final class NoOpListener implements Observer {
}
