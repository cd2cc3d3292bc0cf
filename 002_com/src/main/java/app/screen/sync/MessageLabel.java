/*
 * MediaList subclass that adds nothing and passes both constructor arguments to the superclass.
 */
package app.screen.sync;

import events2.MediaList;

public final class MessageLabel extends MediaList {
    public MessageLabel(Object obj, int i) {
        super(obj, i);
    }
}
