/*
 * Returns a new RetainedLifecycleImpl on each get call; ActivityComponent keeps one through
 * DoubleCheck.
 */
package app.di;

public final class HandlerFactory implements dagger.internal.Provider {
    @Override 
    public final Object get() {
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
}
