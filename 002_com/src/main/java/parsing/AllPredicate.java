/*
 * Predicate that ANDs a list of predicates, stopping at the first rejection; an empty list accepts
 * every value.
 */
package parsing;

import java.util.ArrayList;
import java.util.Iterator;

public final class AllPredicate implements Predicate {
    public final ArrayList predicates;

    public AllPredicate(ArrayList arrayList) {
        this.predicates = arrayList;
    }

    // True only when every predicate accepts the value
    @Override
    public boolean test(Object obj) {
        ArrayList arrayList = this.predicates;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Elements must implement Predicate; any other element throws ClassCastException
                // when reached.
                if (!((Predicate) it.next()).test(obj)) {
                    return false;
                }
            }
        }
        return true;
    }
}
