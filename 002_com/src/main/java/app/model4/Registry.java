/*
 * Interface exposing the shared ItemCatalog singleton as an implicitly static constant.
 */
package app.model4;

public interface Registry {
  ItemCatalog catalog = ItemCatalog.INSTANCE;
}
