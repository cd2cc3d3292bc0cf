/*
 * NullPointerException subclass that carries only a message.
 */
package coroutines;

public final class NullValueException
  extends NullPointerException
{
  public NullValueException(String message)
  {
    super(message);
  }
}
