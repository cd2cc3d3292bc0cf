package app.model3;

/**
 * Log-tag helper of the overlay SDK; instances carry no state.
 */
public final class AuthClient
{
  /** Returns the log tag for the named overlay component. */
  public static String tag(String name)
  {
    return name;
  }
}
