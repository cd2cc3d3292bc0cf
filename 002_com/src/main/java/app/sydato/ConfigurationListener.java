/*
 * Forwards each configuration change to DeviceInfoReporter.sendDeviceInfo, but only while the
 * reporter's isActive flag is set. Low-memory callbacks are ignored.
 */
package app.sydato;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public final class ConfigurationListener implements ComponentCallbacks {

    public final DeviceInfoReporter owner;

    public ConfigurationListener(final DeviceInfoReporter owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        if (this.owner.isActive) {
            DeviceInfoReporter.sendDeviceInfo(this.owner, newConfig);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
