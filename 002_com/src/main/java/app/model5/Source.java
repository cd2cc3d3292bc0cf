/*
 * Marker type with no methods, implemented by EmptySource and ItemSource.
 */
package app.model5;

public interface Source {


}
