/*
 * Resolves the configured project off the main thread, then either attaches the view on the main
 * dispatcher or, when the project is not found, logs, reports config_invalid and sets an error
 * state.
 */
package app.ixlelor

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class LoadProjectCoroutine(
    private val myScope: CoroutineScope,
    private val controller: IxleLorController,
    private val activity: Activity,
    private val overlay: FrameLayout,
    private val viewId: String,
) {
    suspend fun load() {
        // The lookup performs a blocking HTTP call, so it runs on the IO dispatcher.
        val resolveResult = withContext(Dispatchers.IO) {
            ResolveProjectName(controller.config, controller.netContext).resolve()
        }
        // If the scope was cancelled during the lookup, nothing is attached and no state changes.
        if (!myScope.isActive) return
        when (val result = resolveResult) {
            is Ok -> withContext(Dispatchers.Main) {
                controller.viewAttachSuspend(
                    activity = activity,
                    overlay = overlay,
                    viewId = viewId
                )
            }

            is ProjectNotFound -> {
                Log.e("IxleLorController", "❌ Project not found: ${controller.config.projectId}")
                controller.reportError("config_invalid: project_not_found", null)
                controller.setState(
                    ErrorState(
                        "Project not found: ${controller.config.projectId}",
                    )
                )
            }
        }

    }
}
