/*
 * Single-method source of a value, implemented by LazyValue and ValueProxy.
 */
package coroutines;

public abstract interface ValueSource
{
  public abstract Object getValue();
}
