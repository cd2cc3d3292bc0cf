/*
 * Adapts a ResultCallback: onResult passes the wrapped callback and the result, cast to UnitValue,
 * to one of two static handlers. Kind 0 picks the first handler and any other value picks the
 * second. A non-null result of another class throws ClassCastException.
 */
package app.bridge;

import com.valsafen.android.internal.util.ResultCallback;

import coroutines.UnitValue;

/**
 * Forwards the result to the callback through one of two handlers
 */
public final class CallbackAdapter implements ResultCallback {
    public final ResultCallback callback;
    public final int kind;

    public CallbackAdapter(ResultCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;

    }


    @Override
    public final void onResult(Object p1) {
        switch (kind) {
            case 0:
                com.valsafen.android.internal.integration.c.a(callback, (UnitValue) p1);
                break;
            default:
                com.valsafen.android.internal.ads.b_2.a(callback, (UnitValue) p1);
                break;
        }

    }


}
