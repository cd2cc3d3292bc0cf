/*
 * Groups bridge handlers under the Destroyable contract without adding members.
 */
package app.bridge2;

import app.player2.Destroyable;

public interface BridgeHandler extends Destroyable {
}
