/*
 * Each process callback overwrites the state number, but only onStart and onStop also notify the
 * monitor's listeners; create, resume and pause just move the number. For example, a launch goes
 * 5, 1, 2, 3 with one foreground call, and leaving goes 2 then 4 with one background call.
 * Returning goes 2, with another foreground call, then 3. The nested activity callbacks run
 * alongside and touch the state only before the process lifecycle arrives.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Observes the process lifecycle and keeps the app state: 5 until the process lifecycle is seen,
 * then 1 created, 2 started, 3 resumed, 4 stopped (background). Starting and stopping tell the
 * monitor's listeners; activityCallbacks counts started activities for the same purpose.
 */
public final class ProcessStateObserver implements DefaultLifecycleObserver {
    public final AppLifecycleMonitor monitor;
    /**
     * Volatile, so getAppState on another thread sees the latest callback's write.
     */
    public volatile int state = 5;
    public final ActivityStateCallbacks activityCallbacks = new ActivityStateCallbacks();

    ProcessStateObserver(AppLifecycleMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        state = 1;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        state = 2;
        monitor.notifyForeground();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        state = 3;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        // A paused but still started app stays in a foreground state; only onStop reports
        // background.
        state = 2;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        state = 4;
        monitor.notifyBackground();
    }

    /** Counts the started activities; the app is in front while one is started. */
    public final class ActivityStateCallbacks implements Application.ActivityLifecycleCallbacks {
        public int startedActivities;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Moves only from the initial 5, so it never lowers a state that the process callbacks
            // set.
            if (state == 5) {
                state = 1;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
