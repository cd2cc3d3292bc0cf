/*
 * Singleton whose store field refers to the shared Pools.pool instance itself.
 */
package registry;

import constants.Pools;

import options.Options;

public final class Registry {
    public static final Registry INSTANCE = new Registry();
    public final Options store = Pools.pool;
}
