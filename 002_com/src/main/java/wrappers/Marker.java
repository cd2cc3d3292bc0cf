/*
 * Empty abstract class with no members; it can only be subclassed.
 */
package wrappers;

public abstract class Marker {
}
