package app.screen.sync;

import app.media.MediaList;

/**
 * Adds nothing to MediaList. Only the type differs.
 */
public final class MessageLabel extends MediaList {
    public MessageLabel(Object obj, int i) {
        super(obj, i);
    }
}
