/*
 * Converts the one-based environment constant into a zero-based index by subtracting one.
 */
package environment;

/**
 * The SDK environment is kept as an int constant starting at 1 (1 is PRODUCTION); indexOf gives
 * the environment's position counting from 0, which the config endpoint switch keys on.
 */
public abstract class EnvironmentMapper {
    public static int indexOf(int environment) {
        // There is no range check, so 0 gives -1.
        return environment - 1;
    }
}
