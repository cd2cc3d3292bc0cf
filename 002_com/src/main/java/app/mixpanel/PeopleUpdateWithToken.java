/*
 * Update with two token/property pairs: str and builtJsonMessage go to the superclass and get
 * cleaned, while token2 and properties2 are stored unchanged.
 */
package app.mixpanel;

import org.json.JSONObject;

public final class PeopleUpdateWithToken extends PropertiesUpdate {

  public final JSONObject properties2;

  public final String token2;

  public PeopleUpdateWithToken(String token2, JSONObject builtJsonMessage, String str, JSONObject properties2) {
    super(str, builtJsonMessage);
    this.token2 = token2;
    this.properties2 = properties2;
  }
}
