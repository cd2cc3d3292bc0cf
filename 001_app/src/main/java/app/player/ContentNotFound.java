/*
 * Marks the player state where no content item was found; any two instances are equal and share
 * one fixed hash code and error text.
 */
package app.player;

public final class ContentNotFound extends PlayerStatus {
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof ContentNotFound)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 22435175;
    }

    @Override
    public final String toString() {
        return "Error(message=ContentItem not found. Open Player from a list first.)";
    }
}
