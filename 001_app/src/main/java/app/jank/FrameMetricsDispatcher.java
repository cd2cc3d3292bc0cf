/*
 * Single frame-metrics listener that passes each callback on to every listener in its list.
 */
package app.jank;

import android.os.Handler;
import android.view.FrameMetrics;
import android.view.Window;

import java.util.ArrayList;
import java.util.Iterator;

public final class FrameMetricsDispatcher implements Window.OnFrameMetricsAvailableListener {
    public static Handler handler;
    public final ArrayList listeners;

    public FrameMetricsDispatcher(ArrayList arrayList) {
        this.listeners = arrayList;
    }

    @Override // android.view.Window.OnFrameMetricsAvailableListener
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int i) {
        // The list is iterated under this object's monitor. Any change to the listener list should
        // synchronize on this dispatcher too, or iteration can fail with
        // ConcurrentModificationException.
        synchronized (this) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((Window.OnFrameMetricsAvailableListener) it.next()).onFrameMetricsAvailable(window, frameMetrics, i);
            }
        }
    }
}
