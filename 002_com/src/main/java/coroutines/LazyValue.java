/*
 * Computes a value once, on first demand, and caches it in b, using compare-and-set so that
 * concurrent callers all see one published result. b holds either the UninitializedValue sentinel
 * or the cached value, and initializer is dropped once a value is published. Serialization writes
 * a ValueProxy holding the computed value instead of this object.
 */
package coroutines;

import kotlin.jvm.functions.Function0;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LazyValue
  implements ValueSource, Serializable
{
  public static final AtomicReferenceFieldUpdater valueUpdater;
  public volatile Function0 initializer;
  // Looked up by name through valueUpdater.
  public volatile Object b;
  
  static
  {
    Class valueClass = LazyValue.class;
    Class fieldClass = Object.class;
    // The updater finds b by its name, so renaming that field makes class initialization fail.
    valueUpdater = AtomicReferenceFieldUpdater.newUpdater(valueClass, fieldClass, "b");
  }

  public LazyValue(Function0 initializer)
  {
    this.initializer = initializer;
    this.b = UninitializedValue.instance;
  }
  
  private final void readObject(ObjectInputStream stream)
    throws InvalidObjectException
  {
    throw new InvalidObjectException("Deserialization is supported via proxy only");
  }
  
  private final Object writeReplace()
  {
    // Serializing calls getValue, which forces initialization, so the proxy never carries the
    // sentinel.
    return new ValueProxy(getValue());
  }
  
  @Override
  public final Object getValue()
  {
    Object result = this.b;
    if (result != UninitializedValue.instance) {
      return result;
    }
    Function0 initializerValue = this.initializer;
    if (initializerValue != null)
    {
      result = initializerValue.invoke();
      AtomicReferenceFieldUpdater updater = valueUpdater;
      do
      {
        // Threads that race may each run the initializer, but only the first compare-and-set wins;
        // each loser leaves the loop and returns the winner's value from b.
        if (updater.compareAndSet(this, UninitializedValue.instance, result))
        {
          this.initializer = null;
          return result;
        }
      } while (updater.get(this) == UninitializedValue.instance);
    }
    return this.b;
  }
  
  @Override
  public final String toString()
  {
    if (this.b != UninitializedValue.instance) {
      return String.valueOf(getValue());
    }
    return "Lazy value not initialized yet.";
  }
}
