/*
 * One static Options instance, created at class load and shared by Registry.
 */
package constants;

import options.Options;

public abstract class Pools {
    public static final Options pool = new Options(3);
}
