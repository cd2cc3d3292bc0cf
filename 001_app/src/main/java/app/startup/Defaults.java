/*
 * Exposes one shared SdkStartupModule built with the argument 0.
 */
package app.startup;

public abstract class Defaults {
  public static final SdkStartupModule DEFAULT = new SdkStartupModule(0);
}
