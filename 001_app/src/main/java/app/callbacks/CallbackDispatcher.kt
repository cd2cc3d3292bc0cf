/*
 * Runs one of many callbacks, picked by a case index, on two captured values and the call's input.
 * Some cases work on shared state under its own lock: a runner's close cause, a typeface cache and
 * a request cache. Others pass the values straight to static helpers of credential, messaging and
 * content protection classes. Several register a listener, interaction or child node and return an
 * object holding both parties. The remaining cases hand a deep link resolver to a shared app
 * adapter, or select a program and navigate to its player route.
 */
package app.callbacks

import android.app.PendingIntent
import android.graphics.Typeface
import android.os.CancellationSignal
import android.util.Log

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController

import appadapter.AppAdapterHolder
import appadapter.AppAdapterState
import appadapter.PendingEntry
import bridge.AppBridge
import cache.RequestCache
import cache.SynthesisHelper
import catalog.ProgramItem
import collection.LruMap
import collection.ScatterStore
import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.identitycredentials.CreateCredentialHandle
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.pubnub.api.endpoints.remoteaction.ComposableRemoteAction
import com.pubnub.api.endpoints.remoteaction.MappingRemoteAction
import com.pubnub.api.models.consumer.files.PNPublishFileMessageResult
import com.pubnub.api.models.consumer.pubsub.PNEvent
import com.pubnub.api.v2.callbacks.Result
import com.pubnub.internal.endpoints.files.SendFileEndpoint
import com.pubnub.internal.v2.entities.ChannelImpl
import com.pubnub.kmp.PNFutures
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.LicenseResponseCallback
import com.valsafen.android.api.contentprotection.Response
import concurrency.TaskHandle
import concurrency.TaskLauncher
import concurrency.TaskScope
import deeplink.DeepLinkResolver
import dispatch.HandlerDispatcher
import events.EventCallback
import font.AsyncFontLoadTask
import font.AsyncFontLoader
import font.CachedTypeface
import font.DefaultFamilySpec
import font.FontCacheKey
import font.FontEntry
import font.FontListSpec
import font.FontRequest
import font.FontResolver
import font.GenericFamilySpec
import font.PendingTypeface
import font.PlatformTypefaces
import font.ReadyTypeface
import font.TypefaceResult
import font.Weight
import interaction.Interaction
import interaction.InteractionState
import interaction.ObserveTask
import interaction.TrackerEntry
import interaction.TrackerNode
import links.LinkCallback
import listeners.EntryListener
import listeners.UpdateListener
import locks.SyncLock
import mutex.MutexLock
import navigation.Navigator
import app.player.CacheReleaser
import app.player.ListenerUnregistrar
import player.MethodReference
import player.ProgramListState
import player.ProgramSelector
import registry.ListenerRegistry

import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

/**
 * Function that runs one of several callbacks, chosen by [caseIndex],
 * with the two values it captured ([owner] and [captured]).
 */
class CallbackDispatcher(
    @JvmField val caseIndex: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : Function1<Any?, Any?> {
    /**
     * Each case casts owner, captured and input to the types it expects, so a case index paired
     * with the wrong values fails with ClassCastException. Side-effect cases return Unit, and the
     * rest return a typeface result, a handle or the helper's result. Any index outside 0 to 26
     * falls through to the program selection branch.
     */
    override fun invoke(input: Any?): Any? =
        when (caseIndex) {
            // Records the close cause (a non-cancellation error is suppressed into it) and shuts the runner down
            0 -> {
                val thz = owner as CompositionRunner
                val ex = captured as Throwable?
                val intedErr = input as Throwable?
                synchronized(thz.stateLock) {
                    // When the captured error is null, the cause is null and the input error is
                    // dropped. Example: captured IOException with input IllegalStateException
                    // gives the IOException with the other suppressed. With input
                    // CancellationException, the IOException is kept alone.
                    val cause =
                        ex?.also {
                            if (intedErr != null && intedErr !is CancellationException) {
                                it.addSuppressed(intedErr)
                            }
                        }
                    thz.closeCause = cause
                    thz.state.updateState(null, RunnerState.ShutDown)
                }
                Unit
            }
            // Resolves a typeface: best matching font of a font list, else a platform typeface
            1 -> {
                val j = owner as FontResolver
                val c = captured as FontRequest
                val continuation = input as Function1<Any?, Any?>
                val cache = j.listAdapter
                val fontLoader = j.fontLoader
                val createDefault = j.defaultTypeface
                var resolved: Any?
                val fontRequest = c.family
                // Any family that is not a font list leaves resolved null, so the platform
                // typeface branch below handles it.
                if (fontRequest !is FontListSpec) {
                    resolved = null
                } else {
                    var fonts: List<Any?> = fontRequest.fonts
                    val weight = c.weight
                    val style = c.style
                    val target = weight.value

                    // Weight closest to the requested one among fonts within the limits;
                    // an exact match ends the search.
                    fun closestWeight(minWeight: Int?, maxWeight: Int?, preferHeavier: Boolean): Weight? {
                        // lighter keeps the heaviest weight below the target and heavier keeps the
                        // lightest weight at or above it. Example: target 500 with weights 300,
                        // 400 and 600 gives lighter 400 and heavier 600. With preferHeavier the
                        // result is 600, otherwise 400.
                        var lighter: Weight? = null
                        var heavier: Weight? = null
                        for (i in 0 until fonts.size) {
                            val candidate = (fonts[i] as FontEntry).weight
                            if (maxWeight != null && candidate.value.compareTo(maxWeight) > 0) continue
                            if (minWeight != null && candidate.value.compareTo(minWeight) < 0) continue
                            if (candidate.value.compareTo(target) < 0) {
                                if (lighter == null || candidate.value.compareTo(lighter.value) > 0) {
                                    lighter = candidate
                                }
                            } else {
                                // Only candidates at or above the target reach this test, so
                                // passing it means the weight equals the target exactly.
                                if (candidate.value.compareTo(target) <= 0) {
                                    lighter = candidate
                                    heavier = candidate
                                    break
                                }
                                if (heavier == null || candidate.value.compareTo(heavier.value) < 0) {
                                    heavier = candidate
                                }
                            }
                        }
                        return if (preferHeavier) heavier ?: lighter else lighter ?: heavier
                    }

                    // Every font whose weight equals the chosen one is kept, so fonts that share
                    // that weight in different styles all pass. The first of them is the one
                    // loaded later.
                    fun fontsWithWeight(chosen: Weight?): ArrayList<Any?> {
                        val matched = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if ((font as FontEntry).weight == chosen) {
                                matched.add(font)
                            }
                        }
                        return matched
                    }

                    // An exact match has both the requested weight and the requested style.
                    var matching = ArrayList<Any?>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        if ((font as FontEntry).weight == weight && font.style == style) {
                            matching.add(font)
                        }
                    }
                    if (matching.isEmpty()) {
                        // Fonts of the requested style are kept; when there are none, the font
                        // list stays unchanged.
                        val sameStyle = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            if ((fonts[i] as FontEntry).style == style) {
                                sameStyle.add(fonts[i])
                            }
                        }
                        if (!sameStyle.isEmpty()) {
                            // closestWeight and fontsWithWeight read this same local variable, so
                            // from here on they search only the fonts of the requested style.
                            fonts = sameStyle
                        }
                        // Below the lower bound, the nearest lighter weight is preferred, and
                        // above the upper bound the nearest heavier one. In between, the search
                        // first looks at fonts no heavier than the upper bound, preferring
                        // heavier. It looks at or above that bound only when no such font exists.
                        if (weight.compareTo(Weight.LOWER_BOUND) < 0) {
                            matching = fontsWithWeight(closestWeight(null, null, false))
                        } else if (weight.compareTo(Weight.UPPER_BOUND) > 0) {
                            matching = fontsWithWeight(closestWeight(null, null, true))
                        } else {
                            matching = fontsWithWeight(closestWeight(null, Weight.UPPER_BOUND.value, true))
                            if (matching.isEmpty()) {
                                matching = fontsWithWeight(closestWeight(Weight.UPPER_BOUND.value, null, true))
                            }
                        }
                    }

                    val typefaceCache = cache.typefaceCache
                    val loaded: Pair<List<Any?>?, Any?>
                    // Only the first matching entry is loaded and synthesized; the other matches
                    // are not used.
                    if (matching.size > 0) {
                        val requestToLoad = matching[0] as FontEntry
                        var typeface: Any? = null
                        var cached = false
                        // The recent LRU map is checked before the permanent store. An entry
                        // holding a null typeface still counts as cached, so that font is not
                        // loaded again and falls back to the default typeface below.
                        synchronized(typefaceCache.lock as SyncLock) {
                            val key = FontCacheKey(requestToLoad)
                            var entry = (typefaceCache.recent as LruMap).get(key) as CachedTypeface?
                            if (entry == null) {
                                entry = (typefaceCache.permanent as ScatterStore).find(key) as CachedTypeface?
                            }
                            if (entry != null) {
                                typeface = entry.value
                                cached = true
                            }
                        }
                        // Loading runs outside the lock, so the lock is held only for the lookup
                        // and for the store.
                        if (!cached) {
                            typeface =
                                try {
                                    fontLoader.load(requestToLoad)
                                } catch (e: Exception) {
                                    // If loading throws, the default typeface for the request
                                    // takes its place, and it is cached under this font's key like
                                    // a loaded typeface.
                                    createDefault.invoke(c)
                                }
                            val cacheKey = FontCacheKey(requestToLoad)
                            synchronized(typefaceCache.lock as SyncLock) {
                                // A null result goes into the permanent store, so later lookups
                                // always find it. Non-null results go into the LRU map, where they
                                // can be evicted and then loaded again.
                                if (typeface == null) {
                                    (typefaceCache.permanent as ScatterStore).set(cacheKey, CachedTypeface(null))
                                } else {
                                    (typefaceCache.recent as LruMap).put(cacheKey, CachedTypeface(typeface))
                                }
                            }
                        }
                        val typefaceOrDefault = typeface ?: createDefault.invoke(c)
                        // The requested weight and style are passed alongside the chosen entry,
                        // because after the fallback search the entry's own weight or style can
                        // differ from them.
                        loaded = Pair(null, SynthesisHelper.synthesize(c.synthesis, typefaceOrDefault, requestToLoad, c.weight, c.style))
                    } else {
                        // If no font matched at all, even after the fallback searches, the default
                        // typeface for the request is used.
                        loaded = Pair(null, createDefault.invoke(c))
                    }

                    val asyncFonts = loaded.first
                    val initial = loaded.second
                    if (asyncFonts == null) {
                        resolved = ReadyTypeface(initial, true)
                    } else {
                        val loader = AsyncFontLoader(asyncFonts, initial, c, cache.typefaceCache, continuation, fontLoader)
                        TaskLauncher.launch(cache.loadScope, null, AsyncFontLoadTask(loader, null), 1)
                        resolved = PendingTypeface(loader)
                    }
                }
                // A null or default family gets the platform default for the style and weight. A
                // generic family gets a named platform typeface. Any other family type throws.
                if (resolved == null) {
                    val platformAdapter = j.platformAdapter
                    val family = c.family
                    val typefaces = platformAdapter.typefaces as PlatformTypefaces
                    val style = c.style
                    val weight = c.weight
                    val result: ReadyTypeface?
                    if (family != null && family !is DefaultFamilySpec) {
                        if (family !is GenericFamilySpec) {
                            result = null
                        } else {
                            val typeface: Typeface? = typefaces.createNamed(family, weight, style)
                            result = ReadyTypeface(typeface, true)
                        }
                    } else {
                        val typeface: Typeface? = typefaces.createDefault(style, weight)
                        result = ReadyTypeface(typeface, true)
                    }
                    resolved = result ?: throw IllegalStateException("Could not load font")
                }
                resolved
            }
            // Keeps cacheable results for the request and drops the others
            2 -> {
                val requestCache = owner as RequestCache
                val request = captured as FontRequest
                val result = input as TypefaceResult
                synchronized(requestCache.lock as SyncLock) {
                    // A result that is not cacheable also removes any earlier entry for the same
                    // request, so an older result is not returned for it later.
                    if (result.isCacheable()) {
                        (requestCache.results as LruMap).put(request, result)
                    } else {
                        (requestCache.results as LruMap).remove(request)
                    }
                }
                Unit
            }

            // Cases 3 to 9 pass the nullable CancellationSignal from owner, the controller from
            // captured and the service result from input to a static method of that controller, in
            // that order.
            3 -> {
                val result = input as BeginSignInResult
                CredentialProviderBeginSignInController.c(owner as CancellationSignal?, captured as CredentialProviderBeginSignInController, result)
            }
            4 -> CredentialProviderCreatePasswordController.l(owner as CancellationSignal?, captured as CredentialProviderCreatePasswordController, input as SavePasswordResult)
            5 -> CredentialProviderCreatePublicKeyCredentialController.k(owner as CancellationSignal?, captured as CredentialProviderCreatePublicKeyCredentialController, input as PendingIntent)
            6 -> CredentialProviderGetSignInIntentController.l(owner as CancellationSignal?, captured as CredentialProviderGetSignInIntentController, input as PendingIntent)
            7 -> CreateDigitalCredentialController.m(owner as CancellationSignal?, captured as CreateDigitalCredentialController, input as CreateCredentialHandle)
            8 -> CreatePasswordCredentialController.e(owner as CancellationSignal?, captured as CreatePasswordCredentialController, input as CreateCredentialHandle)
            9 -> CredentialProviderGetDigitalCredentialController.c(owner as CancellationSignal?, captured as CredentialProviderGetDigitalCredentialController, input as PendingGetCredentialHandle)
            // Cases 10 and 11 forward to static messaging helpers. Case 11 passes its input
            // uncast.
            10 -> SendFileEndpoint.a(owner as SendFileEndpoint, captured as AtomicReference<Any>, input as PNPublishFileMessageResult)
            11 -> PNFutures.i(owner as Consumer<Any?>, captured as Result<Any>, input)
            // Cases 12 and 13 call the same helper name, and the overload is chosen by argument
            // types. One takes a license request callback and the other takes a response with a
            // license response callback.
            12 ->
                com.valsafen.android.internal.drm.d_2.a(
                    owner as ContentProtectionIntegration,
                    captured as kotlin.jvm.internal.x_2,
                    input as LicenseRequestCallback,
                )
            13 ->
                com.valsafen.android.internal.drm.d_2.a(
                    owner as ContentProtectionIntegration,
                    captured as Response,
                    input as LicenseResponseCallback,
                )
            // The throwable may be null here; it is passed on unchanged with the task handle.
            14 -> com.valsafen.android.internal.view.e_2.a(
                    owner as com.valsafen.android.internal.view.e_2,
                    captured as TaskHandle,
                    input as Throwable?,
                )
            // Cancels the pending runnable
            15 -> {
                (owner as HandlerDispatcher).handler.removeCallbacks(
                    captured as androidx.credentials.playservices.controllers.identityauth.getsigninintent.c_2?
                )
                // The input is ignored; every pending post of the captured runnable is removed
                // from the dispatcher's handler queue.
                Unit
            }

            // Registers the listener and returns its disposal handle
            16 -> {
                val registry = owner as ListenerRegistry
                val listener = captured as EntryListener
                registry.register(listener)
                // Registration happens before the returned object is built, and that object holds
                // both the registry and the listener.
                ListenerUnregistrar(9, registry, listener)
            }
            // Registers the listener and returns its disposal handle
            17 -> {
                val registry = owner as ListenerRegistry
                val listener = captured as UpdateListener
                registry.register(listener)
                // This works like case 16 but for update listeners, with a different first
                // argument to ListenerUnregistrar.
                ListenerUnregistrar(10, registry, listener)
            }
            18 -> ComposableRemoteAction.b(owner as ComposableRemoteAction<Any?, Any?>, captured as Consumer<Any?>, input)
            19 -> MappingRemoteAction.b(owner as MappingRemoteAction<Any?, Any?>, captured as Consumer<Any?>, input)
            20 -> {
                (owner as MutexLock).unlock(null)
                // The input is ignored; the mutex is unlocked with a null owner.
                Unit
            }
            // The callback, channel and event are passed on to the channel helper in that order.
            21 -> ChannelImpl.a(owner as EventCallback, captured as ChannelImpl, input as PNEvent)
            // Registers the interaction, marks the state active and returns its disposal handle
            22 -> {
                val state = owner as InteractionState
                val interaction = captured as Interaction
                state.items.register(interaction)
                // The interaction is registered before active is set to true, so the flag is
                // raised only after the interaction is in the items.
                state.active.value = true
                ListenerUnregistrar(11, state, interaction)
            }
            23 -> {
                // The observer task is launched in the owner's scope for the captured tracker
                // node, and a fixed CacheReleaser is returned without waiting for the task.
                TaskLauncher.launch(owner as TaskScope, null, ObserveTask(captured as TrackerNode, null), 1)
                CacheReleaser(1)
            }

            24 -> {
                val node = owner as TrackerNode
                val child = captured as TrackerNode
                // The child is added to the parent's children before the returned object is built,
                // and that object holds both nodes.
                node.children.add(child)
                ListenerUnregistrar(12, node, child)
            }
            // Nothing is registered here; the object is built directly from the nullable node and
            // entry.
            25 -> ListenerUnregistrar(13, owner as TrackerNode?, captured as TrackerEntry?)
            // Hands the deep link resolver to the app adapter; the first time, requests queued
            // before the adapter was ready are dispatched
            26 -> {
                // With a null activity nothing happens, but the same CacheReleaser is still
                // returned.
                val activity = owner as MainActivity?
                if (activity != null) {
                    // The callback wraps a bound reference to resolve on the captured resolver,
                    // which may be null. The numeric arguments are passed as they are.
                    val callback =
                        LinkCallback(
                            MethodReference(
                                1,
                                captured as DeepLinkResolver?,
                                DeepLinkResolver::class.java,
                                "resolve",
                                "resolve(Lcom/ralvonex/ballylive/feature/domain/model/DeepLinkRequest;)V",
                                0,
                                25,
                            ),
                            16,
                        )
                    val bridge = AppBridge(activity, callback)
                    val adapterState = AppAdapterHolder.instance.value as AppAdapterState
                    // wasReady is read before the bridge is replaced, so pending requests are
                    // flushed only on the first assignment. Later calls only swap in the new
                    // bridge.
                    val wasReady = adapterState.bridge != null
                    adapterState.bridge = bridge
                    if (!wasReady) {
                        // The pending list itself is not emptied; each slot that holds a request
                        // has it delivered through the new bridge's callback.
                        for (entry in adapterState.pending as ArrayList<PendingEntry>) {
                            val slot = entry.slot
                            val request = slot.request
                            if (request != null) {
                                val info = request.info
                                Log.i("BallyBelsarioAppAdapter",
                                    "onAppReady: dispatching pending request guid=" + info.guid)
                                (bridge.callback as LinkCallback).deliver(info, request.options)
                                // Clearing the slot after delivery means a later flush cannot
                                // deliver the same request twice.
                                slot.request = null
                            }
                        }
                    }
                }
                // The same CacheReleaser is returned whether or not an activity was present.
                CacheReleaser(2)
            }
            // Selects the program and opens its player screen
            else -> {
                val item = input as ProgramItem
                // The program is selected before navigation, so the selector already holds the
                // item when the player screen opens.
                ProgramSelector.select((owner as ProgramListState).selector, item, false, 2)
                val programId = item.programId
                // The route is built from the program id; for example, id 42 gives the route
                // "player/42".
                Navigator.navigate(captured as Navigator, "player/$programId")
                Unit
            }
        }
}
