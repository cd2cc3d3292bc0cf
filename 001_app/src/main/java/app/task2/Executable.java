/*
 * Single-method contract for work that produces a T when executed.
 */
package app.task2;

public interface Executable<T> {
    T execute();
}
