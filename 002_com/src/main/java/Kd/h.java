/*
 * Implements t for an attempt that has already failed: the constructor wraps the throwable in a
 * single s result, which c and e both return, isReady reports false, and b, cancel and retry throw
 * IllegalStateException.
 */
package Kd;

public final class h implements t {
    public final s a;

    public h(Throwable e) {
        a = new s(this, e, 2);
    }

    @Override
    public final n b() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public final s c() {
        return a;
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final s e() {
        return a;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final t retry() {
        throw new IllegalStateException("unexpected retry");
    }
}
