package app.media.sort;

import android.os.SystemClock;
import android.util.Pair;

import app.media.dash.AltRoute;
import app.model.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Picks one route from a list of alternatives. It skips routes excluded by service location or by
 * priority until their expiry time, and caches the weighted choice per candidate set.
 */
public final class AdaptiveSelector {

    public final HashMap selectionCache;
    public final Random random;
    public final HashMap excludedUntilA;
    public final HashMap excludedUntilB;

    public AdaptiveSelector() {
        Random random = new Random();
        this.selectionCache = new HashMap();
        this.random = random;

        this.excludedUntilA = new HashMap();
        this.excludedUntilB = new HashMap();
    }

    /**
     * With fewer than two usable routes, returns the only one, or null when none is left.
     */
    public final AltRoute selectTrack(List list) {
        ArrayList available = filterAvailable(list);
        if (available.size() < 2) {
            return (AltRoute) CollectionUtils.elementOrDefault(available, null);
        }
        Collections.sort(available, new ComparatorByKind(0));
        ArrayList arrayList = new ArrayList();

        // After sorting, only routes that share the first route's priority compete.
        int priority = ((AltRoute) available.get(0)).priority;
        for (int i = 0; i < available.size(); i++) {
            AltRoute route = (AltRoute) available.get(i);
            if (priority != route.priority)
                break;

            Integer integer = route.weight;
            String location = route.serviceLocation;
            arrayList.add(new Pair(location, integer));
        }
        // A single candidate at the top priority needs no random pick.
        if (arrayList.size() == 1) {

            return (AltRoute) available.get(0);

        }
        // The cache key is the list of (location, weight) pairs. The same candidate set keeps
        // returning the same route until the set changes.
        HashMap map = this.selectionCache;
        AltRoute selected = (AltRoute) map.get(arrayList);
        if (selected == null) {
            List list3 = available.subList(0, arrayList.size());

            // Weighted random pick among the routes of the best priority.
            int sum = 0;
            for (int i = 0; i < list3.size(); i++) {
                sum += ((AltRoute) list3.get(i)).weight;
            }
            // Example: weights 1 and 3 sum to 4, so rand 0 picks the first route and 1 to 3 pick
            // the second. A zero sum makes nextInt throw.
            int rand = this.random.nextInt(sum);
            int sumPrev = 0;
            for (int i = 0; ; i++) {
                if (i >= list3.size()) {
                    selected = (AltRoute) CollectionUtils.lastElement(list3);
                    break;
                } else {
                    selected = (AltRoute) list3.get(i);
                    sumPrev += selected.weight;
                    if (rand < sumPrev) {
                        break;
                    }
                }
            }
            map.put(arrayList, selected);
        }
        return selected;

    }

    /**
     * Drops entries whose expiry time is at or before a. Keys are collected first so the map is
     * not changed while it is being iterated.
     */
    public static void removeExpired(long a, HashMap map) {
        ArrayList remove = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (((Long) entry.getValue()) <= a) {
                remove.add(entry.getKey());
            }
        }
        for (int i = 0; i < remove.size(); i++) {
            map.remove(remove.get(i));
        }
    }

    public final ArrayList filterAvailable(List list) {
        long now = SystemClock.elapsedRealtime();
        HashMap map = this.excludedUntilA;
        removeExpired(now, map);
        HashMap map2 = this.excludedUntilB;
        removeExpired(now, map2);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            AltRoute route = (AltRoute) list.get(i);
            if (!map.containsKey(route.serviceLocation)) {
                if (!map2.containsKey(route.priority)) {
                    arrayList.add(route);
                }
            }
        }
        return arrayList;
    }
}
