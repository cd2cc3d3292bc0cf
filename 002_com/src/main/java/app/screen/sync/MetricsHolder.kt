/*
 * Holds one process-wide MetricsClient that accepts default properties even before the metrics
 * implementation exists. Properties wait in a pending object until init builds a MetricsImpl and
 * copies them into its default attributes, and later ones go straight to that implementation.
 */
package app.screen.sync

import android.content.Context
import org.json.JSONObject

/** The SDK's metrics client. */
object MetricsHolder {
    @JvmField
    val client = MetricsClient()
}

/**
 * Metrics client: properties added before [init] are kept and go into the implementation's
 * default attributes once it exists.
 */
class MetricsClient {
    @Volatile
    var initialized: Boolean = false

    @Volatile
    var impl: Any? = null

    private val pending = JSONObject()

    @Synchronized
    fun init(isRemote: Boolean, context: Context) {
        // Only the first init builds an implementation; later calls return at once.
        if (initialized) return
        val metrics = MetricsImpl()
        val keys = pending.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            metrics.defaultAttributes.put(key, pending.get(key))
        }
        impl = metrics
        initialized = true
    }

    @Synchronized
    fun addProperties(props: JSONObject) {
        // This runs under the same lock as init, so no property lands in pending after the copy.
        val target = (impl as MetricsImpl?)?.defaultAttributes ?: pending
        val keys = props.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            target.put(key, props.get(key))
        }
    }
}
