/*
 * Single shared instance whose toString prints as kotlin.Unit.
 */
package coroutines;

public final class Unit
{
  public static final Unit instance = new Unit();
  
  @Override
  public final String toString()
  {
    return "kotlin.Unit";
  }
}
