/*
 * A single mutable flag, false until an owner sets it.
 */
package app.tracking;

/** Tracks whether its owner is started (between ON_START and ON_STOP). */
public class VisibilityTracker {
    public boolean started;
}
