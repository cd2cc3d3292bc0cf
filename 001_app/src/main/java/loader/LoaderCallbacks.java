/*
 * Callback contract for creating a loader by id and arguments, receiving its finished data, and
 * reacting when it is reset.
 */
package loader;

import android.os.Bundle;

public interface LoaderCallbacks
{
    androidx.loader.content.Loader onCreateLoader(int id, Bundle args);

    void onLoadFinished(androidx.loader.content.Loader loader, Object data);

    void onLoaderReset(androidx.loader.content.Loader loader);
}
