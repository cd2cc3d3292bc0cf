/*
 * Marker interface for view plugins; all behavior comes from Destroyable.
 */
package ixlelor;

import app.player2.Destroyable;

public abstract interface ViewPlugin
  extends Destroyable
{}
