package app.model5;

import app.player.Context2;

import java.util.List;

/**
 * A Source wrapping a list; the reference is stored exactly as passed.
 */
public final class ItemSource implements Source {

    public final List items;

    // Primary constructor
    public ItemSource(List items) {
        this.items = items;
    }

    // Secondary constructor; the context is not used
    public ItemSource(Context2 context, List items) {
        this(items);
    }
}
