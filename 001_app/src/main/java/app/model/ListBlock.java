/*
 * ContentBlock for a list, holding an ordered flag and its items, with value equality over both.
 */
package app.model;

import java.util.List;

public final class ListBlock extends ContentBlock {
    public final boolean ordered;
    /**
     * Typed as Object although the constructor only accepts a List.
     */
    public final Object items;

    public ListBlock(boolean ordered, List items) {
        this.ordered = ordered;
        this.items = items;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ListBlock)) return false;
            ListBlock that = (ListBlock) other;
            if (this.ordered != that.ordered) return false;
            if (!this.items.equals(that.items)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. An ordered list therefore
        // hashes to 38161 + items.hashCode(), with int overflow wrapping.
        int result = Boolean.hashCode(this.ordered);
        return result * 31 + this.items.hashCode();
    }

    @Override
    public String toString() {
        return "ListBlock(ordered=" + this.ordered + ", items=" + this.items + ")";
    }
}
