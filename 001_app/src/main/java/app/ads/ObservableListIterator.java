/*
 * Walks the Destination values in a graph's IntMap of nodes by dense position, from 0 upward, and
 * can remove the node it returned last.
 */
package app.ads;

import app.graph.NodeGraph;
import app.markers.MappedMarker;
import app.nav.Destination;
import app.sparse.IntMap;
import app.sparse.SparseConstants;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ObservableListIterator implements Iterator, MappedMarker {

    public final NodeGraph list;

    /**
     * Position of the value returned last; -1 means next has not been called yet.
     */
    public int index;
    public boolean hasCurrent;

    public ObservableListIterator(NodeGraph list) {
        this.list = list;
        index = -1;
    }

    @Override
    public final boolean hasNext() {
        return index + 1 < ((IntMap) list.nodes).size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        hasCurrent = true;
        // Advances the position before reading, so the first call reads position 0.
        Destination entry = (Destination) ((IntMap) list.nodes).valueAt(++index);
        return entry;
    }

    @Override
    public final void remove() {
        if (!hasCurrent) {
            throw new IllegalStateException(
                    "You must call next() before you can remove an element"
            );
        }
        // Removal detaches the node from its parent, marks its slot DELETED and flags the map as
        // holding garbage. A slot that is already DELETED is left as it is.
        IntMap observableList = (IntMap) list.nodes;
        ((Destination) observableList.valueAt(index)).parent = null;
        int currentIndex = index;
        Object[] elements = observableList.values;
        Object key = elements[currentIndex];
        Object deleted = SparseConstants.DELETED;
        if (key != deleted) {
            elements[currentIndex] = deleted;
            observableList.garbage = true;
        }

        // Stepping back makes the next call to next ask for the same position again. Clearing
        // hasCurrent makes a second remove without a call to next throw.
        --index;
        hasCurrent = false;
    }

}
