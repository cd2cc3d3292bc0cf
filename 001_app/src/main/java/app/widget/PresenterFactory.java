/*
 * Each call builds a t from a fresh Pool made with richMaxQueued, the given Navigator, and one
 * static ConfigDb shared by every call.
 */
package app.widget;

import config.ConfigDb;
import pooling.Pool;

import androidx.leanback.widget.t;

public abstract class PresenterFactory {
    public static final ConfigDb sizePool = new ConfigDb(17);

    public static t createPresenterRow(int richMaxQueued, Navigator nav) {
        var pool = new Pool(richMaxQueued);
        return new t(pool, nav, sizePool);
    }
}
