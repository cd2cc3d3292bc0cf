// Stand-in for Google TV ads' (tv-ads, not served) event logger in atv_ads_framework: keeps the events on the device.
package com.google.android.gms.internal.atv_ads_framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzf {

    private static final int MAX_EVENTS = 100;
    private static zzf instance;

    private final List<Object> events = new ArrayList<>();

    private zzf() {}

    public static synchronized zzf zza(Context context) {
        if (instance == null) {
            instance = new zzf();
        }
        return instance;
    }

    /** Records an ad-controls event. */
    public void zzb(zzn event) {
        record(event);
    }

    /** Records a signal-collection event. */
    public void zzc(zzaa event) {
        record(event);
    }

    public synchronized List<Object> events() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private synchronized void record(Object event) {
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
    }
}
