/*
 * Mutable holder for a listener list and the current MediaList session.
 */
package app.belsario;

import events2.MediaList;

import java.util.ArrayList;

public final class SessionState {
    public final ArrayList listeners = new ArrayList();
    public MediaList session;
}
