package app.continuation;

import androidx.leanback.widget.t;

public final class LeanbackHolder {

    public final t row;

    /**
     * Holds a single leanback row.
     */
    public LeanbackHolder(t row) {
        this.row = row;
    }

}
