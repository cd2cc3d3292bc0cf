/*
 * Immutable value describing one semantics node found for scroll capture, together with its depth,
 * its viewport bounds in the window and a coordinates object. toString lists all four fields.
 */
package app.scroll;

import L0.g0_2;
import S0.SemanticsNode;
import app.density.IntRect;

public final class ScrollCaptureCandidate {
    public final SemanticsNode node;
    public final int depth;
    public final IntRect viewportBoundsInWindow;
    public final g0_2 coordinates;

    public ScrollCaptureCandidate(SemanticsNode node, int depth, IntRect viewportBoundsInWindow, g0_2 coordinates) {
        this.node = node;
        this.depth = depth;
        this.viewportBoundsInWindow = viewportBoundsInWindow;
        this.coordinates = coordinates;
    }

    @Override
    public final String toString() {
        return "ScrollCaptureCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBoundsInWindow + ", coordinates=" + this.coordinates + ")";
    }
}
