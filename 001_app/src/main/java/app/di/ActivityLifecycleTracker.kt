/*
 * Keeps one viewer-count connection open while any activity is started. A counter shared through a
 * Ref.IntRef launches connect() when it leaves zero and tears the connection down when it returns
 * to zero.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlin.jvm.internal.Ref
import app.viewercount.ViewerCountWebSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ActivityLifecycleTracker(
  val startedCount: Ref.IntRef,
  val appState: ViewerCountWebSocket,
) : Application.ActivityLifecycleCallbacks {
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
  }

  override fun onActivityStarted(activity: Activity) {
    if (startedCount.element == 0) {
      // First visible activity: open a new connection scope unless one is running.
      if (appState.scope == null) {
        // The background flag and retry count are reset before connect() is launched, so the new
        // connection starts from retry zero.
        appState.isInBackground = false
        appState.retryCount = 0
        // SupervisorJob keeps one failing child from cancelling the whole scope; connect() runs on
        // the IO dispatcher.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        appState.scope = scope
        scope.launch { appState.connect() }
      }
    }
    startedCount.element++
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityStopped(activity: Activity) {
    // Floors at zero so a stop without a matching start cannot push the count negative.
    startedCount.element = (startedCount.element - 1).coerceAtLeast(0)
    if (startedCount.element == 0) {
      // Last activity stopped: close the socket and drop the scope.
      appState.isInBackground = true
      appState.webSocket?.close(1000, "App moved to background")
      // Nulling both fields lets the next first start pass the scope == null check and connect
      // again.
      appState.webSocket = null
      appState.scope?.cancel()
      appState.scope = null
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityDestroyed(activity: Activity) {
  }
}
