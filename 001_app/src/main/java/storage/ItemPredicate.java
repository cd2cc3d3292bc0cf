package storage;

import K6.e_2;

public interface ItemPredicate {
    /**
     * Tests the item with this id inside the given batch.
     */
    boolean matches(e_2 batch, int id);
}
