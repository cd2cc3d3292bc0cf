package app.ixlelor

import android.util.Log
import app.model.IxleLorConfig
import app.network.ListenerWrapper
import okhttp3.Request
import org.json.JSONObject

/**
 * Resolves an IxleLor project name from its id+env by calling
 * `https://<customDomain>/api/v1/projects/live/<id>?env=<env>`.
 * Resolved names are cached per id+env.
 *
 * @return [Ok] with the name on a successful response with a body, [NotFound] on
 * an error status, an empty body, or a network / parse error.
 */
internal class ResolveProjectName(
    private val repository: IxleLorConfig,
    private val netContext: ListenerWrapper,
) {
    /**
     * Returns a cached name without a network call when this id+env pair was resolved before.
     */
    suspend fun resolve(): ResolveResult {
        val client = netContext.client
        val cache = netContext.cache
        // Key joins id and env with a bar so the same id under another env gets its own entry.
        val cacheKey = "${repository.projectId}|${repository.env}"
        cache[cacheKey]?.let { return Ok(it) }
        val jsonObject = try {
            val request = Request.Builder()
                .url("${repository.serviceUrl}/api/v1/projects/live/${repository.projectId}?env=${repository.env}")
                .get()
                .build()
            // The response is closed by use even when the body is blank or the status is an error.
            client.newCall(request).execute().use { response ->
                val raw = response.body?.string()
                // A successful status with a blank body still yields NotFound.
                if (response.isSuccessful && !raw.isNullOrBlank()) {
                    JSONObject(raw)
                } else {
                    null
                }
            }
        } catch (e: Throwable) {
            Log.w("IxleLorValidator", "🔎   ← network error for ${repository.serviceUrl}/api/v1/projects/live/${repository.projectId}?env=${repository.env}: ${e.message}")
            null
        }
        if (jsonObject == null) return ProjectNotFound()
        // A body without a name still counts as found and caches the placeholder.
        val name = jsonObject.optString("name", "<unknown>")
        jsonObject.optString("id")
        // Only successful lookups are cached, so a NotFound is retried on the next call.
        cache[cacheKey] = name
        return Ok(name)
    }
}
