/*
 * Abstract Wrapper subclass that passes its payload straight to Wrapper's constructor.
 */
package wrappers;

public abstract class WrappedBase extends Wrapper {
  public WrappedBase(Object payload) {
    super(payload);
  }
}
