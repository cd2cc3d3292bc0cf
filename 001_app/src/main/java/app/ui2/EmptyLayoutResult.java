/*
 * Layout result with zero width and height, no alignment lines and nothing to place; UiDefaults
 * uses it in its default layout info.
 */
package app.ui2;

import app.collections.EmptyMap;
import app.layout.LayoutResult;

import java.util.Map;

public final class EmptyLayoutResult implements LayoutResult {

    @Override
    public final Map getAlignmentLines() {
        return EmptyMap.INSTANCE;
    }

    @Override
    public final void placeChildren() {}

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

}
