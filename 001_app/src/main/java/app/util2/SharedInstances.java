/*
 * Holds one shared instance and a default SharedState, both created at class load.
 */
package app.util2;

public final class SharedInstances {
    public static final SharedInstances INSTANCE = new SharedInstances();

    public static final SharedState DEFAULT_STATE = new SharedState();
}
