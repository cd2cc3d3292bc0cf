/*
 * Tests a RawBatchEvent together with an int id, returning true on match.
 */
package storage;

import com.datadog.android.api.storage.RawBatchEvent;

public interface ItemPredicate {
    boolean matches(RawBatchEvent batch, int id);
}
