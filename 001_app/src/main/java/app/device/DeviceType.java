/*
 * Fixed set of device categories, from mobile and TV through bot to other.
 */
package app.device;

public enum DeviceType {
    MOBILE,
    TABLET,
    TV,
    DESKTOP,
    GAMING_CONSOLE,
    BOT,
    OTHER
}
