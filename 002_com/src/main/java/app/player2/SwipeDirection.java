/*
 * Lists the four swipe directions, each with a lowercase wire name returned by toString and
 * indexed in BY_NAME.
 */
package app.player2;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum SwipeDirection {
    LEFT("left"),
    RIGHT("right"),
    UP("up"),
    DOWN("down");

    /**
     * Filled once from every constant by the static block; looking up an unknown name such as
     * "diagonal" gives null.
     */
    public static final HashMap BY_NAME = new HashMap();
    public final String value;

    static {
        Iterator it = EnumSet.allOf(SwipeDirection.class).iterator();
        while (it.hasNext()) {
            SwipeDirection swipeDirection = (SwipeDirection) it.next();
            BY_NAME.put(swipeDirection.value, swipeDirection);
        }
    }

    SwipeDirection(String str) {
        this.value = str;
    }

    @Override // java.lang.Enum
    public final String toString() {
        return this.value;
    }
}
