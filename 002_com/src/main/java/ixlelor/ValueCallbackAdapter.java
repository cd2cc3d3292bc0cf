/*
 * ValueCallback that forwards a script result string to another callback. With kind 0 the target
 * is itself the callback; with any other kind the target is an EvaluateScriptTask whose callback
 * field receives the value. A null callback drops the value.
 */
package ixlelor;

import android.webkit.ValueCallback;

import tasks.EvaluateScriptTask;


public final class ValueCallbackAdapter implements ValueCallback {
    public final int kind;
    public final Object target;

    public ValueCallbackAdapter(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ValueCallback callback = (ValueCallback) this.target;
                if (callback != null) {
                    callback.onReceiveValue(str);
                    return;
                }
                return;
            default:
                String str2 = (String) obj;
                // The task's callback is read when the value arrives, not when the adapter is
                // built.
                EvaluateScriptTask pendingTask = (EvaluateScriptTask) this.target;
                ValueCallback callback2 = pendingTask.callback;
                if (callback2 != null) {
                    callback2.onReceiveValue(str2);
                    return;
                }
                return;
        }
    }
}
