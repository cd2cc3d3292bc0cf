/*
 * Checked exception with no fields and only the implicit no-argument constructor.
 */
package error;

public final class ConfigException extends Exception {
}
