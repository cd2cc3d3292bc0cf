/*
 * Error subclass that carries only a message, for unrecoverable failures.
 */
package coroutines;

public final class FatalError
  extends Error
{
  public FatalError(String message)
  {
    super(message);
  }
}
