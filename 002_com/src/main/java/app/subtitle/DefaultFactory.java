/*
 * Singleton no-argument function. invoke reads SetRegistry.entries, which forces SetRegistry to
 * initialize, discards the value and returns the static field t.a.
 */
package app.subtitle;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import app.collections3.t;

public final class DefaultFactory implements Function0 {

    public static final DefaultFactory INSTANCE = new DefaultFactory();

    @Override
    public Object invoke() {
        Set set = SetRegistry.entries;
        return t.a;
    }
}
