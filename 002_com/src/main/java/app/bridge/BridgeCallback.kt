/*
 * Serves several unrelated callers through four untyped slots (owner, tag, extra, param) and a
 * type code, and each entry point casts the slots to the types its path needs, so a slot's meaning
 * depends on which method is called and, for onFailure and onResult, on type. The track-building
 * method first scans the group to find the smallest qualifying product of u and v, then emits one
 * r per track flagged by that cap. handleResponse merges two remote statuses into the reporter's
 * app status, broadcasts changes and loads a parameterised webapp URL. onFailure, onResult and
 * onCancel only unpack slots and forward to credential, integration, player or view-transition
 * code.
 */
package app.bridge

import response.ResponseHandler
import collect.EventBatch
import collect.ListBuilder
import collect.ItemList
import signals.CancelListener
import android.content.Intent
import android.graphics.Point
import android.os.CancellationSignal
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController
import androidx.fragment.app.b0
import androidx.fragment.app.h
import androidx.fragment.app.m_2
import androidx.fragment.app.x0_2
import androidx.media3.common.e0
import androidx.media3.exoplayer.trackselection.k
import androidx.media3.exoplayer.trackselection.p_2
import androidx.media3.exoplayer.trackselection.r
import com.google.android.gms.tasks.OnFailureListener
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.util.ResultCallback
import java.util.HashMap
import java.util.concurrent.Executor
import webapp.PlayerError
import webapp.PlayerEventListener
import webapp.AuthClient
import urls.UrlBuilder
import reporting.StatusReporter
import broadcast.LocalBroadcast
import util.MathUtil

/**
 * Callback shared by several call sites; [type] picks what [onFailure] and [onResult] forward to.
 */
class BridgeCallback(
    val owner: Any?,
    val tag: Any?,
    val extra: Any?,
    val param: Any?,
    val type: Int
) : ResponseHandler, p_2, ResultCallback, OnFailureListener, CancelListener {

    // Builds the track infos of a group, marking the tracks that suit the viewport
    override fun a(rendererIndex: Int, groups: e0, formatSupport: IntArray): ItemList {
        // extra must be an IntArray with an entry for every renderer index, and the entry is
        // handed unchanged to each r built below.
        val override = (extra as IntArray).get(rendererIndex)
        val maxDimensions = this.owner as k
        // A non-null Point in param replaces both viewport values read from owner.
        val viewportSize = this.param as Point?
        val viewportWidth =
            if (viewportSize != null) viewportSize.x else (maxDimensions as androidx.media3.common.j0_2).viewportWidth
        val viewportHeight =
            if (viewportSize != null) viewportSize.y else (maxDimensions as androidx.media3.common.j0_2).viewportHeight
        val orientationMayChange =
            (maxDimensions as androidx.media3.common.j0_2).viewportOrientationMayChange
        var maxPixelsToRetainForViewport = Int.MAX_VALUE
        // If either viewport value is Int.MAX_VALUE the scan is skipped entirely and every track
        // gets true.
        if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
            for (i in 0..<groups.a) {
                val format = groups.d[i]
                val maxVideoPixels = format.u
                // Tracks whose u or v is zero or negative never set the cap.
                if (maxVideoPixels > 0) {
                    val maxVideoHeight = format.v
                    if (maxVideoHeight > 0) {
                        val maxVideoWidth: Int
                        val maxVideoHeight1: Int
                        // Swaps the viewport values when orientation may change and the track's
                        // u>v comparison disagrees with the viewport's; e.g. viewport 1080x1920
                        // and a 1920x1080 track compares against 1920x1080.
                        if (orientationMayChange && ((maxVideoPixels > maxVideoHeight) != (viewportWidth > viewportHeight))) {
                            maxVideoWidth = viewportHeight
                            maxVideoHeight1 = viewportWidth
                        } else {
                            maxVideoWidth = viewportWidth
                            maxVideoHeight1 = viewportHeight
                        }
                        // Cross-multiplication keeps integer math; e.g. viewport 1920x1080 with
                        // u=1920, v=1080 gives 1920*1080 >= 1080*1920, so the point is (1920,
                        // 1080*1920/1920) = (1920, 1080).
                        val maxDisplaySize = if (maxVideoPixels * maxVideoHeight1 >= maxVideoHeight * maxVideoWidth) {
                            Point(
                                maxVideoWidth,
                                MathUtil.ceilDivide(maxVideoHeight * maxVideoWidth, maxVideoPixels)
                            )
                        } else {
                            Point(
                                MathUtil.ceilDivide(maxVideoPixels * maxVideoHeight1, maxVideoHeight),
                                maxVideoHeight1
                            )
                        }
                        val maxResolutionPixels = format.u * maxVideoHeight
                        // Both values must reach 98% of the point; continuing the example, 1920 >=
                        // 1881 and 1080 >= 1058, so the cap becomes 2,073,600, while a 1280x720
                        // track (1280 < 1881) is not a candidate.
                        if (format.u >= (maxDisplaySize.x * 0.98f).toInt() && maxVideoHeight >= (maxDisplaySize.y * 0.98f).toInt() && maxResolutionPixels < maxPixelsToRetainForViewport) {
                            maxPixelsToRetainForViewport = maxResolutionPixels
                        }
                    }
                }
            }
        }
        val adaptiveIndices: ListBuilder = EventBatch.builder()
        for (i in 0..<groups.a) {
            val format = groups.d[i]
            // A -1 in either value marks the track's pixel count unknown, and such tracks get
            // false unless no cap was found.
            val videoPixels = if (format.u == -1 || format.v == -1) -1 else format.u * format.v
            adaptiveIndices.add(
                r(rendererIndex, groups, i, maxDimensions, formatSupport.get(i), tag as String?, override, (maxPixelsToRetainForViewport == Int.MAX_VALUE
                    || videoPixels != -1 && videoPixels <= maxPixelsToRetainForViewport)
                )
            )
        }
        // Entries keep the group's track order, one per index from 0 until groups.a.
        return adaptiveIndices.build()
    }

    /**
     * A null response does nothing: no status change, broadcast or URL load.
     */
    override fun handleResponse(o: Any?) {
        val authClient = o as AuthClient?
        val bridgeApp = this.owner as StatusReporter
        if (authClient != null) {
            val projectRequestStatus = if (authClient.projectInfo != null) authClient.projectInfo!!.status else null
            val playerEventListener = this.tag as PlayerEventListener
            val programRequestStatus = playerEventListener.programInfo?.status
            // Disabled outranks hidden: project hidden and program disabled gives disabled, and
            // any other pair of values leaves enabled.
            var realPresenceStatus = "enabled"

            // If either is disabled then set real presence app status to disabled
            @Suppress("KotlinConstantConditions")
            real_presence_status@run {
                if ("disabled" == projectRequestStatus || "disabled" == programRequestStatus) {
                    realPresenceStatus = "disabled"
                    return@real_presence_status  // this allows to short circuit
                }
                if ("hidden" == projectRequestStatus || "hidden" == programRequestStatus) {
                    realPresenceStatus = "hidden"
                }
            }
            // The broadcast only fires on a change, so a repeat response with the same derived
            // status sends nothing.
            if (realPresenceStatus != bridgeApp.appStatus) {
                // send broadcast for changed status
                bridgeApp.appStatus = realPresenceStatus
                val intent = Intent("ixlelor.bridge.app.status")
                intent.putExtra("status", realPresenceStatus)

                // pass in instance id
                if (bridgeApp.instanceId > 0) {
                    intent.putExtra("ixlelor.instanceId", bridgeApp.instanceId)
                }
                LocalBroadcast.send(bridgeApp.context, intent)
            }
            // Reads the status just stored, so a response that derives disabled skips the URL
            // load.
            if ("disabled" != bridgeApp.appStatus) {
                var webappUrl: String? = null
                // Keys from the contexts map in param are copied last, so a context entry named
                // programId, projectId or env replaces the value set here.
                var params: HashMap<String, String?> = HashMap()
                val programId = playerEventListener.programId
                val projectId = this.extra as String?
                params["programId"] = programId
                params["projectId"] = projectId
                // The literal is never empty, so env is always prod.
                var env = if (!TextUtils.isEmpty("prod")) "prod" else null
                if (env != null) params["env"] = env
                val contexts = this.param as HashMap<String, String?>
                for (key in contexts.keys) {
                    params[key] = contexts[key]
                }
                try {
                    webappUrl = UrlBuilder.addParameters(authClient.webappUrl, params, false)
                } catch (e: Exception) {
                    // a failed build leaves webappUrl null and is reported below
                }
                // Null here means addParameters threw or returned null; both are reported with the
                // same error.
                if (webappUrl == null) {
                    bridgeApp.reportError(PlayerError(
                        100,
                        205,
                        300,
                        "Error adding parameters with projectId " + projectId + " with webappUrl " + authClient.webappUrl
                    ))
                } else if (bridgeApp.webView != null) {
                    // With no web view the built URL is dropped without a report.
                    bridgeApp.loadUrl(webappUrl)
                }
            }
        }
    }

    /**
     * Every branch returns after forwarding the exception; type 2 reads the cancellation signal
     * from owner, while type 1 and the default read it from tag.
     */
    override fun onFailure(e: Exception) {
        when (type) {
            2 -> {
                val requestJson = this.extra as Executor
                val callback = this.param as CredentialManagerCallback<*, *>
                val provider = this.tag as CreatePublicKeyCredentialController
                CreatePublicKeyCredentialController.e(this.owner as CancellationSignal?, provider, requestJson, callback, e)
                return
            }

            // Forwards to the Play Services provider with slots in owner, tag, extra, param order.
            1 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$ZiuN7M7j6nhSxISGIiu1ycEfVYw`(
                    this.owner as CredentialProviderPlayServicesImpl,
                    this.tag as CancellationSignal?,
                    this.extra as Executor,
                    this.param as CredentialManagerCallback<*, *>,
                    e
                )
                return
            }

            else -> {
                // Any type other than 1 or 2 lands here and treats owner as the digital-credential
                // controller.
                val executor = this.extra as Executor
                val callback = this.param as CredentialManagerCallback<*, *>
                CredentialProviderGetDigitalCredentialController.e(
                    this.owner as CredentialProviderGetDigitalCredentialController,
                    this.tag as CancellationSignal?,
                    executor,
                    callback,
                    e
                )
                return
            }
        }
    }

    /**
     * Both branches use the same slot layout and cast the result to Void?, so any non-null
     * non-Void result throws ClassCastException; type 0 goes to the integration class and every
     * other value to the player class.
     */
    override fun onResult(result: Any?) {
        when (type) {
            0 -> {
                val callback = this.param as ResultCallback
                com.valsafen.android.internal.integration.c.a(
                    this.owner as com.valsafen.android.internal.integration.c,
                    this.tag as SourceDescription,
                    this.extra as ValsaFenConfig,
                    callback,
                    result as Void?
                )
                return
            }

            else -> {
                val callback = this.param as ResultCallback
                com.valsafen.android.internal.player.c.a(
                    this.owner as com.valsafen.android.internal.player.c,
                    this.tag as SourceDescription,
                    this.extra as ValsaFenConfig,
                    callback,
                    result as Void?
                )
                return
            }
        }
    }

    /**
     * The animation is cleared before endViewTransition is called with the view, and only then is
     * animationInfo.a() invoked.
     */
    override fun onCancel() {
        val transitionImpl = this.tag as m_2
        val animationInfo = this.extra as h
        val operation = this.param as x0_2
        val viewToAnimate = this.owner as View
        viewToAnimate.clearAnimation()
        transitionImpl.a.endViewTransition(viewToAnimate)
        animationInfo.a()

        // The toString result is discarded.
        if (collections.F(Log.VERBOSE)) {
            // Debug toString
            operation.toString()
        }
    }

}
