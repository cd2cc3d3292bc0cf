/*
 * Profile update whose string form is the JSON text of its cleaned properties, without the token.
 */
package app.mixpanel;

import org.json.JSONObject;

public final class PeopleProfileUpdate extends PropertiesUpdate {
  public PeopleProfileUpdate(String token, JSONObject properties) {
    super(token, properties);
  }

  @Override
  public final String toString() {
    return properties.toString();
  }
}
