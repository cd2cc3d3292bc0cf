/*
 * Wraps one loader as an observable holder. It registers itself as that loader's listener, starts
 * and stops loading through e and f, and keeps a data and pendingListener pair that
 * redeliverResult uses to re-attach an observer.
 */
package loader;

import E2.f_2;

import androidx.lifecycle.H_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public final class LoaderInfo extends H_2 implements k2.d_2
{
    public final k2.e_2 loader;

    public f_2 pendingListener;
    public Object data;

    public LoaderInfo(k2.e_2 loader)
    {
        this.loader = loader;
        // Registered with id 0, matching the "#0" that toString prints.
        loader.registerListener(0, this);
    }

    @Override
    public final void e()
    {
        this.loader.startLoading();
    }

    @Override
    public final void f()
    {
        this.loader.stopLoading();
    }

    @Override
    public final void g(Observer observer)
    {
        // After the base handling, both stored fields are cleared, so redeliverResult does nothing
        // until data and pendingListener are set again.
        super.g(observer);
        this.data = null;
        this.pendingListener = null;
    }

    public final void redeliverResult()
    {
        Object data = this.data;
        f_2 pendingListener = this.pendingListener;

        // Acts only when both are stored: it first passes the listener to the base g, then calls d
        // with data as owner, so data must be a LifecycleOwner or the cast throws.
        if (data != null && pendingListener != null)
        {
            super.g(pendingListener);
            d((LifecycleOwner) data, pendingListener);
        }
    }

    public final String toString()
    {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        // Identity hashes printed in hex tell apart holders and loader classes that have no useful
        // toString.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append(0);
        sb.append(" : ");
        Class<?> cls = this.loader.getClass();
        sb.append(cls.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(cls)));
        sb.append("}}");
        return sb.toString();
    }
}
