/*
 * Single-method contract that maps one untyped object to another.
 */
package app.function;

public interface UnaryFunction {
    Object apply(Object o);
}
