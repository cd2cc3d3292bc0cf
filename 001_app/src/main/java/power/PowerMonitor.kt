/*
 * Caches the device's power-save flag.
 */
package power

import android.os.PowerManager

/**
 * Follows the device's power-save mode.
 */
class PowerMonitor(val powerManager: PowerManager?) {
    /**
     * Read once at construction; false without a manager.
     */
    var powerSaveMode: Boolean = powerManager?.isPowerSaveMode ?: false
}
