/*
 * Value wrapper around a ZoneLevel. Two instances are equal when they hold the same level
 * reference, and the hash and text form come from that level.
 */
package app.video.list;

public final class SelectLevel {

    public final ZoneLevel level;

    public SelectLevel(ZoneLevel level) {
        this.level = level;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SelectLevel)) return false;

        SelectLevel that = (SelectLevel) obj;
        return level == that.level;
    }

    @Override
    public final int hashCode() {
        return level.hashCode();
    }

    @Override
    public final String toString() {
        return "SelectLevel(level=" + level + ")";
    }

}
