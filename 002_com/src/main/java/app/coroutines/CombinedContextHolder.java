/*
 * Serializable form of a combined coroutine context. readResolve rebuilds it by adding each stored
 * element, in array order, onto TrackKindUtils.EMPTY, so an empty array yields EMPTY itself.
 */
package app.coroutines;

import java.io.Serializable;

public final class CombinedContextHolder implements Serializable {
    private static final long serialVersionUID = 0;
    public final CoroutineContext[] elements;

    public CombinedContextHolder(CoroutineContext[] elements) {
        this.elements = elements;
    }

    private final Object readResolve() {
        CoroutineContext result = TrackKindUtils.EMPTY;
        for (CoroutineContext element : this.elements) {
            result = result.plus(element);
        }
        return result;
    }
}
