/*
 * Immutable page model made of an id and its blocks, compared by value; toString labels it
 * LegalPage.
 */
package app.model;

import java.util.List;

public final class Body {
    public final String id;
    /**
     * Typed as Object, but the constructor only accepts a List, so equality and hashing use List
     * semantics.
     */
    public final Object blocks;

    public Body(String id, List blocks) {
        this.id = id;
        this.blocks = blocks;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Body)) return false;
            Body that = (Body) other;
            // Calls equals on this instance's id and blocks, so both must be non-null or a
            // NullPointerException follows.
            if (!this.id.equals(that.id)) return false;
            if (!this.blocks.equals(that.blocks)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        return result * 31 + this.blocks.hashCode();
    }

    @Override
    public String toString() {
        return "LegalPage(id=" + this.id + ", blocks=" + this.blocks + ")";
    }
}
