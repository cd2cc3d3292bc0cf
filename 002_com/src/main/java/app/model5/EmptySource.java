/*
 * A Source with no members, so it carries no items.
 */
package app.model5;

public final class EmptySource implements Source {
}
