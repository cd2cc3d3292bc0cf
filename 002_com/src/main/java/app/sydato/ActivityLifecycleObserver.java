/*
 * Tells a DeviceInfoReporter when its Activity pauses or resumes by flipping the reporter's shared
 * isVisible flag. A device-info update is sent only when the flag actually changes. The reporter
 * starts isVisible at true, so the first resume sends nothing while the first pause does.
 */
package app.sydato;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleObserver implements DefaultLifecycleObserver {

    public final DeviceInfoReporter owner;

    public ActivityLifecycleObserver(final DeviceInfoReporter owner, final Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public final Activity activity;

    public final void onPause(final LifecycleOwner owner) {
        DeviceInfoReporter __owner = this.owner;
        Activity __activity = this.activity;
        if (__owner.isVisible) {
            __owner.isVisible = false;
            DeviceInfoReporter.sendDeviceInfo(__owner, __activity.getResources().getConfiguration());
        }
    }

    @Override
    public final void onResume(final LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        DeviceInfoReporter __owner = this.owner;
        Activity __activity = this.activity;
        if (!__owner.isVisible) {
            __owner.isVisible = true;
            DeviceInfoReporter.sendDeviceInfo(__owner, __activity.getResources().getConfiguration());
        }
    }
}
