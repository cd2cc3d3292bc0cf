/*
 * A WeakReference subtype that adds nothing beyond holding its object weakly.
 */
package ui.node;

import java.lang.ref.WeakReference;

public final class WeakNodeReference extends WeakReference {
    public WeakNodeReference(Object obj) {
        super(obj);
    }
}
