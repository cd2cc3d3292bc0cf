/*
 * Mutable value holder for a subtitle, a title and an untyped item list, with equality and hashing
 * taken over all three fields.
 */
package app.tasks;

import java.util.List;
import java.util.Objects;

public final class LabeledItems {
    public String subtitle;
    public String title;
    public List items;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabeledItems)) {
            return false;
        }
        LabeledItems other = (LabeledItems) obj;
        // Objects.equals makes two null fields match, so two freshly created instances are equal;
        // items compares through List.equals, element by element in order.
        return Objects.equals(this.subtitle, other.subtitle) && Objects.equals(this.title, other.title) && Objects.equals(this.items, other.items);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.subtitle, this.title, this.items});
    }
}
