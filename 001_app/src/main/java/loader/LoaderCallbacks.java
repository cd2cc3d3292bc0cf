package loader;

import android.os.Bundle;

/**
 * Callbacks a client supplies to create a loader, receive its result and learn when that result is
 * no longer valid.
 */
public interface LoaderCallbacks
{
    k2.e_2 onCreateLoader(int id, Bundle args);

    void onLoadFinished(k2.e_2 loader, Object data);

    void onLoaderReset(k2.e_2 loader);
}
