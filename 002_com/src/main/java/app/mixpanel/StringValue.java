/*
 * Token-bound holder of one string, which toString returns unchanged; str is the token.
 */
package app.mixpanel;

public final class StringValue extends TokenHolder {
  public final String value;

  public StringValue(String value, String str) {
    super(str);
    this.value = value;
  }

  @Override
  public final String toString() {
    return this.value;
  }
}
