/*
 * Holds a value that has already been computed; LazyValue writes one of these in its place when
 * serialized.
 */
package coroutines;

import java.io.Serializable;

public final class ValueProxy
  implements ValueSource, Serializable
{
  public final Object value;
  
  public ValueProxy(Object value)
  {
    this.value = value;
  }
  
  @Override
  public final Object getValue()
  {
    return this.value;
  }
  
  @Override
  public final String toString()
  {
    return String.valueOf(this.value);
  }
}
