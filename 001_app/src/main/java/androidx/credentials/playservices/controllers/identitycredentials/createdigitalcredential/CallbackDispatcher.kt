/*
 * Runs one of twenty-five bodies, picked by kind, on the value passed to each call together with
 * the target captured at construction. Most branches forward target and value to a static handler.
 * Others format collection or map entries without recursing on self-references, add named elements
 * to a descriptor builder, launch a feed update, or update shared state under a lock. Target and
 * value are cast per branch, so a mismatched kind throws ClassCastException.
 */
package androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential

import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.lifecycle.viewModelScope
import app.feed.FeedViewModel
import app.feed.UpdateNotificationCoroutine
import app.hub.ShellViewModel
import app.live.host.LiveHost
import app.model.ContentItem
import app.player.PlayerDisposable
import com.pubnub.api.endpoints.remoteaction.ComposableRemoteAction
import com.pubnub.api.models.consumer.pubsub.PNEvent
import com.pubnub.internal.models.server.SubscribeEnvelope
import com.pubnub.internal.presence.PresenceNoOp
import com.pubnub.internal.presence.eventengine.effect.HeartbeatEffect
import com.pubnub.internal.subscribe.eventengine.effect.HandshakeEffect
import com.pubnub.internal.subscribe.eventengine.effect.ReceiveMessagesEffect
import com.pubnub.internal.subscribe.eventengine.effect.ReceiveMessagesResult
import com.pubnub.internal.subscribe.eventengine.effect.effectprovider.ReceiveMessagesProviderImpl
import com.pubnub.internal.subscribe.eventengine.event.SubscriptionCursor
import com.pubnub.internal.v2.entities.ChannelGroupImpl
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.theolive.Endpoint
import com.valsafen.android.internal.player.m_2
import com.valsafen.android.internal.player.track.texttrack.d_2
import com.valsafen.android.internal.player.track.texttrack.cue.e_2
import com.valsafen.android.internal.theolive.utils.c_2
import app.snapshot.t
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import java.util.function.Consumer
import parsing.o_2
import vd.h_2
import w.D
import xd.j0_2
import xd.k0_2

/** Single-argument callback that runs one of several lambda bodies, chosen by [kind]. */
class CallbackDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind outside 0 to 24 runs the else branch.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> CreateDigitalCredentialController.o(target as CreateDigitalCredentialController, value as CreateCredentialException)
        1 -> CreatePasswordCredentialController.k(target as CreatePasswordCredentialController, value as CreateCredentialException)
        2 -> CreatePublicKeyCredentialController.l(target as CreatePublicKeyCredentialController, value as CreateCredentialException)
        3 -> PresenceNoOp.a(target as PresenceNoOp, value as Boolean)
        4 -> m_2.a(target as TypedSource, value as Endpoint)
        5 -> d_2.a(target as LinkedHashSet<*>, value as e_2)
        6 -> c_2.a(target as c_2, value as Throwable)
        7 -> ComposableRemoteAction.c(value, target as Consumer<Any?>)
        // Returns true when c is null or when b(value) returns null.
        8 -> (target as i0.e_2).c?.b(value) ?: true
        9 -> {
            val actual = target as t
            // Holding actual.g makes reading and lazily creating record.c one step, so concurrent
            // callers share a single D.
            synchronized(actual.g) {
                // The !! operators throw NullPointerException when i or its b is null.
                val record = actual.i!!
                val previous = record.b!!
                val gap = record.d
                // The first call creates a D, stores it in record.c and passes the previous and
                // new states to record.f.m. Later calls reuse the stored D.
                val count = record.c ?: (D().also { state ->
                    record.c = state
                    record.f.m(previous, state)
                })
                record.b(value, gap, previous, count)
            }
            Unit
        }

        // value is ignored, and each call returns a new PlayerDisposable built with 7.
        10 -> PlayerDisposable(target as LiveHost, 7)
        11 -> HeartbeatEffect.a(target as HeartbeatEffect, value as Boolean)
        // Each element of c receives the same value together with its own b.
        12 -> (target as o_2).c.forEach { it.a.b(value, it.b) }
        13 -> HandshakeEffect.b(target as HandshakeEffect, value as SubscriptionCursor)
        14 -> ReceiveMessagesEffect.b(target as ReceiveMessagesEffect, value as ReceiveMessagesResult)
        15 -> {
            val collection = target
            // Without this check, a collection that contains itself would recurse while
            // formatting; such an element prints as "(this Collection)".
            if (value === collection) "(this Collection)" else value.toString()
        }

        16 -> {
            val entry = value as Map.Entry<*, *>
            val map = target
            "${if (entry.key === map) "(this Map)" else entry.key}=${if (entry.value === map) "(this Map)" else entry.value}"
        }

        17 -> {
            val item = value as ContentItem
            val vm = target as FeedViewModel
            val id = item.saveProgramId
            // The launch needs a passing Yc check on saveProgramId and an authenticated view
            // model; otherwise nothing is launched.
            if (!Yc.o_2.C0(id) && vm.isAuthenticated.a.value as Boolean) vm.viewModelScope.launch(block = UpdateNotificationCoroutine(vm, id, null))
            Unit
        }

        18 -> ReceiveMessagesProviderImpl.a(target as ReceiveMessagesProviderImpl, value as SubscribeEnvelope)
        19 -> {
            val setting = value as vd.a_2
            setting.a("type", j0_2.b)
            // The element name embeds h() of the captured descriptor inside
            // "kotlinx.serialization.Polymorphic<...>".
            setting.a("value", lc.b_2.k(("kotlinx.serialization.Polymorphic<" + (target as td.c_2).a.h()) + ">", h_2.c, *emptyArray<SerialDescriptor>()))
            Unit
        }

        20 -> ChannelGroupImpl.a(target as sb.i_2, value as PNEvent)
        // value is ignored and Unit is returned.
        21 -> Unit
        22 -> {
            val setting = value as vd.a_2
            val parts = target as k0_2
            // The elements are added in the order first, second, third, taken from parts a, b and
            // c.
            setting.a("first", parts.a.descriptor)
            setting.a("second", parts.b.descriptor)
            setting.a("third", parts.c.descriptor)
            Unit
        }

        23 -> {
            val slot = value as z.j_2
            (target as (Any?, Any?) -> Any?).invoke(slot.e.value, z.d_2.j.b.invoke(slot.f))
            Unit
        }

        else -> {
            (target as ShellViewModel?)?.setFocusedItem(value as ContentItem)
            Unit
        }
    }
}
