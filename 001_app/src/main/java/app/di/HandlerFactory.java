package app.di;

public final class HandlerFactory implements hb.Provider {
    @Override 
    public final Object get() {
        // Each call returns a fresh instance; the caller wraps this factory so the instance is
        // shared.
        return new db.h_2();
    }
}
