/*
 * Plain mutable message fields with no behaviour besides toString. toString labels several fields
 * by the roles in their comments rather than by their names.
 */
package events2;

/**
 * A message the receiver sends: its name, and the video, status and ad fields the status update
 * carries (the encoder puts them in the "vinfoext", "vstatus" and "adstatus" blocks).
 */
public class AdEvent2 extends BaseMessage {
    public String name;
    /** The video's guid. */
    public String name2;
    public String destination;
    public boolean closed;
    public String title;
    public String subtitle;
    public String source;
    public String iconUri;
    /** Whether the video supports DVR. */
    public boolean paused;
    /** The video state as text, e.g. "PLAYING". */
    public String details;
    public long duration;
    public long position;
    /** The ad state as text. */
    public String adId;
    public long adDuration;
    public long adPosition;
    public int index;
    public TrackBuffer buffer;

    @Override
    public String toString() {
        // Prints name2 as guid, details as state, adId as adState and buffer as tracks, then the
        // header. It leaves out destination, closed, subtitle, source, iconUri, paused, ad timing
        // and index.
        return getClass().getSimpleName() + "{type='" + type + "', name='" + name + "', guid='" + name2
                + "', title='" + title + "', state='" + details + "', position=" + position
                + ", duration=" + duration + ", adState='" + adId + "', tracks=" + buffer + ", " + header + "}";
    }
}
