/*
 * Pairs a list of entries with a map held as metadata; the constructor stores both references
 * without copying.
 */
package app.chat;

import java.util.List;
import java.util.Map;

public final class PagedResult {
   public final List entries;
   public final Object metadata;

   public PagedResult(List entries, Map metadata) {
      this.entries = entries;
      this.metadata = metadata;
   }
}
