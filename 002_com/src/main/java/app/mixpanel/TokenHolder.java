/*
 * Base class storing the token string for the update classes.
 */
package app.mixpanel;

public class TokenHolder {
  public final String token;

  public TokenHolder(String token) {
    this.token = token;
  }
}
