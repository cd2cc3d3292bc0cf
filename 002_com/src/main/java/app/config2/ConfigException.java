/*
 * Checked exception whose toString returns fixed text; getMessage stays null.
 */
package app.config2;

public final class ConfigException extends Exception {

    public final String message = "ConfigManager could not ";

    @Override
    public final String toString() {
        return message;
    }
}
