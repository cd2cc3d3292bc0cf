/*
 * Singleton whose getItems returns the value of a lazy holder built from AttachCoroutine.INSTANCE,
 * cast to a List.
 */
package app.model4;

import app.lazyinit.LazyFactory;

import coroutines.LazyValue;

import java.util.List;

public final class ItemCatalog {
  public static final ItemCatalog INSTANCE = new ItemCatalog();
  public static final LazyValue itemsLazy = LazyFactory.create(AttachCoroutine.INSTANCE);

  public static List getItems() {
    return (List) itemsLazy.getValue();
  }
}
