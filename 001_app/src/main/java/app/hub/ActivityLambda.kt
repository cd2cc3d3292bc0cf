package app.hub

import android.app.ActivityManager
import android.content.Context
import api.AppContextHolder

class ActivityLambda(
    val context: Context,
    val id: Int,
) : () -> Any? {
    /**
     * The id picks the action: 0 finishes the host activity if one is found, 1 resolves the
     * application context holder, and any other value reports whether the device is low on memory.
     */
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                findActivity(context)?.finish()
                Unit
            }
            1 -> AppContextHolder.resolve(context)
            else -> {
                // Low-memory device: flagged as low-RAM by the system or under about 1.2 GiB of total memory
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                // 1288490188 bytes is 1.2 × 1024³; a missing ActivityManager counts as not
                // low-memory.
                am?.let { it.isLowRamDevice || run { val mi = ActivityManager.MemoryInfo(); it.getMemoryInfo(mi); mi.totalMem < 1288490188L } } ?: false
            }
        }
    }
}
