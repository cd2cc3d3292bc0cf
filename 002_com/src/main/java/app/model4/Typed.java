/*
 * Root interface for model types that report their ItemType through getType.
 */
package app.model4;

public interface Typed {

  ItemType getType();
}
