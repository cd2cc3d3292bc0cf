/*
 * Mutable pair of content sources marking the start and end of a range.
 */
package app.ui2;

import app.callbacks.ContentSource;

public final class RangeHolder {
    public ContentSource start;
    public ContentSource end;
}
