/*
 * Contract for objects told, through a flag, whether they need layout.
 */
package ui.node;

public interface Invalidatable {
    void setNeedsLayout(boolean needsLayout);
}
