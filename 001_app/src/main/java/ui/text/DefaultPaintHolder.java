/*
 * Builds one shared holder when the class loads. It computes the holder's initial value only when
 * the availability check passes, and otherwise leaves it null.
 */
package ui.text;

import app.core.MultiTypeHolder;
import loading.AttachCoroutine;

public final class DefaultPaintHolder {
    public static final MultiTypeHolder defaultPaint;

    static {
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(25, false);
        multiTypeHolder.value = AttachCoroutine.isAvailable() ? multiTypeHolder.computeInitial() : null;
        defaultPaint = multiTypeHolder;
    }
}
