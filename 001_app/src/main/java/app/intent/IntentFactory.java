/*
 * Abstract contract for launching an activity: subclasses turn an input into an Intent, and a
 * result code plus Intent back into an output.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public abstract class IntentFactory {
    public abstract android.content.Intent createIntent(android.content.Context context, Object input);

    public abstract Object parseResult(int resultCode, Intent intent);

    /**
     * Returns null unless a subclass overrides it.
     */
    public ActivityResultContract.SynchronousResult prepare(Context context, Object input) {
        return null;
    }
}
