/*
 * Builds a PendingLoad from a lifecycle owner, which must also be a ViewModelStoreOwner or the
 * cast throws ClassCastException.
 */
package loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class LoaderHelper
{
    public static PendingLoad create(LifecycleOwner owner)
    {
        return new PendingLoad(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }
}
