/*
 * A ValueCallback for evaluated script results that keeps a WebBridge reference and discards every
 * value it receives.
 */
package app.bridge2;

import android.webkit.ValueCallback;

public final class ScriptResultCallback implements ValueCallback<String> {

    public final WebBridge bridge;

    public ScriptResultCallback(WebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onReceiveValue(String s) {
        // The script result is ignored.
    }

}
