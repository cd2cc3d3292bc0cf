/*
 * Holds one shared default analytics settings object, created once when the class is initialized.
 */
package analytics;

import app.compat.AnalyticsSettings;

public abstract class AnalyticsConfig {

   //**************************************************************************
   // Static Class Members
   //**************************************************************************

   public static final AnalyticsSettings DEFAULT_CONFIG;
   static {
      // Built in the static block, so every reader sees this same instance.
      DEFAULT_CONFIG = new AnalyticsSettings(11, false);
   }
}
