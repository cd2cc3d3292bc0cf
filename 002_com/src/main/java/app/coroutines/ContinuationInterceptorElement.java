/*
 * Adds no members to ContextElement; it only narrows the type.
 */
package app.coroutines;

public interface ContinuationInterceptorElement extends ContextElement {
}
