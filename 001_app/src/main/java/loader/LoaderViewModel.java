/*
 * ViewModel that keeps LoaderInfo entries in infos. When cleared, it cancels, abandons,
 * unregisters and resets each entry's loader, and calls onLoaderReset on the callbacks of any
 * pending observer whose b field is true. It then empties the store.
 */
package loader;

import E2.f_2;

import androidx.fragment.app.e0_2;
import androidx.lifecycle.ViewModel;

import w.V_2;

public class LoaderViewModel extends ViewModel
{
    public static final e0_2 FACTORY = new e0_2(1);

    public final V_2 infos = new V_2(0);
    public boolean started = false;

    @Override
    public final void onCleared()
    {
        V_2 loaders = this.infos;
        int size = loaders.g();

        for (int i = 0; i < size; i++)
        {
            LoaderInfo loaderInfo = (LoaderInfo)loaders.h(i);
            k2.e_2 loader = loaderInfo.loader;

            loader.cancelLoad();
            loader.abandon();

            f_2 loaderObserver = loaderInfo.pendingListener;

            if (loaderObserver != null)
            {
                // Detaching the observer through LoaderInfo.g also clears that entry's data and
                // pendingListener.
                loaderInfo.g(loaderObserver);

                if (loaderObserver.b)
                {
                    ((LoaderCallbacks)loaderObserver.d).onLoaderReset((k2.e_2)loaderObserver.c);
                }
            }

            // The loader is unregistered before reset.
            loader.unregisterListener(loaderInfo);

            if (loaderObserver != null)
            {
                boolean delivered = loaderObserver.b;
            }

            loader.reset();
        }

        // Nulls slots 0 to d-1 of the backing array and sets d to 0, so the store holds no
        // references to the old entries.
        Object[] objArray = loaders.c;
        int i = loaders.d;

        for (int index = 0; index < i; index++)
        {
            objArray[index] = null;
        }

        loaders.d = 0;
        loaders.a = false;
    }
}
