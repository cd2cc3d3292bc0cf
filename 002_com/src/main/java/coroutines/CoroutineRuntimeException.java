/*
 * Unchecked exception that carries only a message, for coroutine runtime failures.
 */
package coroutines;

public final class CoroutineRuntimeException
  extends RuntimeException
{
  public CoroutineRuntimeException(String message)
  {
    super(message);
  }
}
