/*
 * Holds the current track and a list that starts empty, so items is non-null on creation. toString
 * prints items as available.
 */
package events2;

import java.util.ArrayList;

/**
 * The text tracks a status message reports: the current one (null when none) and all available.
 */
public final class TrackBuffer {
    public TrackInfo current;
    public ArrayList<TrackInfo> items = new ArrayList<>();

    @Override
    public String toString() {
        return "Tracks{current=" + current + ", available=" + items + "}";
    }
}
