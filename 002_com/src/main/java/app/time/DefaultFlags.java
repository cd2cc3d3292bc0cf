package app.time;

import app.formats.Format;
import app.formats.Formats;

public abstract class DefaultFlags {
    public static final int NONE;

    static {
        // Zero has no bits set, so OR-ing it into flags changes nothing.
        NONE = 0;
        // Forces the lazily created default format to initialize.
        Format format = (Format) Formats.DEFAULT.getValue();
    }
}
