package app.tracing;

import java.util.Collections;
import java.util.Map;

/**
 * Holds attributes for a span link; every instance carries the same immutable empty map.
 */
public final class SpanLinkAttributes {
    public static final SpanLinkAttributes EMPTY = new SpanLinkAttributes();

    public final Map attributes;

    public SpanLinkAttributes() {
        this.attributes= Collections.EMPTY_MAP;
    }

    @Override
    public final String toString() {
        // With the empty map this prints "SpanLinkAttributes{{}}".
        return "SpanLinkAttributes{" + this.attributes+ "}";
    }
}
