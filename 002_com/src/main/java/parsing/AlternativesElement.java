/*
 * Marker type for grammar elements built from alternatives; it adds no members.
 */
package parsing;

public interface AlternativesElement extends GrammarElement {
}
