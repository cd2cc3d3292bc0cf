/*
 * Routes each value a flow emits to a handler chosen by the integer kind, casting the untyped
 * source to whatever that handler needs. Kind 0 copies the signed-in user id into Mux playback
 * metadata. Kinds 1 and 2 send auth states through onAuthState to reset or reload view model
 * state. Kind 5 keeps a list of interactions still in progress, kinds 3 and 4 forward to other
 * objects, and any other kind captures the value and throws. Source and kind must match, because
 * every branch casts source without checking.
 */
package app.player

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.analytics.events.UserSignedOut
import analytics.mux.MuxMetadataBuilder
import app.hub.IxleLorViewModel
import app.hub.ShellViewModel
import app.logging.CrashReporter
import app.model.AuthState
import app.model.Authenticated
import app.model.LoggedOutSession
import app.prefs.dataStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Flow collector whose handling of each emitted value is selected by [kind]. */
class StateCollector(
    val source: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Fixes kind at 2, so every emission goes to the ShellViewModel branch of onAuthState.
     */
    constructor(source: ShellViewModel, scope: CoroutineScope) : this(source, 2)

    /**
     * Shared by kinds 1 and 2; kind 1 expects an IxleLorViewModel as source and every other kind
     * a ShellViewModel, so a mismatched source throws ClassCastException.
     */
    suspend fun onAuthState(state: AuthState) {
        when (kind) {
            1 -> {
                val viewModel = source as IxleLorViewModel
                when (state) {
                    is LoggedOutSession -> viewModel.refresh()
                    is Authenticated -> {
                        // An Authenticated state stops any running poll, marks the model not ready
                        // and clears every stored preference. It then returns, so it never reaches
                        // the polling restart below.
                        viewModel.pollJob?.cancel()
                        viewModel.pollJob = null
                        viewModel.ready.value = false
                        viewModel.appSettings.storage.context.dataStore.edit { preferences -> preferences.clear() }
                        return
                    }
                }
                // Reached after refresh() for LoggedOutSession and for any other state. A new poll
                // replaces the old job only while ready is false, so a model that is already ready
                // is left alone.
                if (!viewModel.ready.value) {
                    viewModel.pollJob?.cancel()
                    viewModel.pollJob = viewModel.viewModelScope.launch { viewModel.pollUntilReady() }
                }
            }
            else -> {
                val viewModel = source as ShellViewModel
                when (state) {
                    is LoggedOutSession -> {
                        val analytics = viewModel.analytics
                        // Both checks read wasAuthenticated before it is reset below. The sign-out
                        // event and identify(null) therefore fire only on a move out of a
                        // signed-in state, and a repeated logged-out emission does neither.
                        if (viewModel.wasAuthenticated) {
                            val userId = state.userId
                            if (userId != null) {
                                analytics.track(UserSignedOut(userId))
                            }
                        }
                        if (viewModel.wasAuthenticated) {
                            analytics.identify(null)
                        }
                        viewModel.wasAuthenticated = false
                        CrashReporter.setUser("Unauthenticated", null, null)
                        viewModel.currentUser.value = null
                        viewModel.userInfo.value = null
                        viewModel.hasUserData.value = false
                        viewModel.userExtras.value = null
                        val cache = viewModel.userContent.cache
                        cache.items.value = emptyList()
                        cache.loaded.value = false
                        // Returning here means a logged-out state never reaches the three loads
                        // launched at the end.
                        return
                    }
                    is Authenticated -> {
                        viewModel.wasAuthenticated = true
                        viewModel.analytics.identify(state.userId)
                        CrashReporter.setUser(state.userId)
                        // getOrThrow turns a failed fetch result into an exception, so runCatching
                        // gathers both kinds of failure into one Result for the two callbacks
                        // below.
                        val result = runCatching {
                            viewModel.userRepository.fetchUser(state.userId).getOrThrow()
                        }
                        result.onSuccess { user ->
                            viewModel.currentUser.value = user
                            val email = user.email
                            CrashReporter.setUser(state.userId, user.name, email)
                            // Only $name is always present and the other keys are added only when
                            // non-null. For example, a user with an email but no location,
                            // nickname, avatar or creation time yields just $name and $email.
                            val properties = buildMap {
                                put("\$name", user.name)
                                if (email != null) {
                                    put("\$email", email)
                                }
                                val location = user.location
                                if (location != null) {
                                    val country = location.country
                                    if (country != null) {
                                        put("country", country)
                                    }
                                }
                                val nickname = user.nickname
                                if (nickname != null) {
                                    put("nickname", nickname)
                                }
                                val avatar = user.avatarUrl
                                if (avatar != null) {
                                    put("\$avatar", avatar)
                                }
                                val createdAt = user.createdAt
                                if (createdAt != null) {
                                    put("created_at", createdAt)
                                }
                            }
                            viewModel.analytics.setUserProperties(properties)
                        }
                        // The analytics identity and crash reporter user set above keep the user
                        // id even when the fetch fails.
                        result.onFailure {
                            viewModel.currentUser.value = null
                        }
                    }
                }
                // These loads start only after the user fetch above has completed, and each runs
                // in its own coroutine.
                viewModel.viewModelScope.launch { viewModel.loadUserContent() }
                viewModel.viewModelScope.launch { viewModel.loadFollowing() }
                viewModel.viewModelScope.launch { viewModel.loadPreferences() }
            }
        }
    }

    override suspend fun emit(`value`: Any?) {
        when (kind) {
            0 -> {
                // The cast accepts null, which gives a null userId and is handled like a
                // signed-out state.
                val state = `value` as AuthState?
                val userId = (state as? Authenticated)?.userId
                val mux = (source as PlaybackController2).muxMetadataBuilder
                val player = mux.player
                if (player != null) {
                    val metadata = mux.metadata
                    if (metadata != null) {
                        val loggedIn = userId != null
                        // Updates happen only when the user id changes. For example, metadata with
                        // userId "u1" that receives a signed-out state becomes userId null and
                        // isLoggedIn false, and custom data 3 is set to "false".
                        if (metadata.userId != userId) {
                            val updated = metadata.copy(userId = userId, isLoggedIn = loggedIn)
                            mux.customData?.setCustomData3(loggedIn.toString())
                            player.updateCustomerData(mux.buildPlayerData(updated), MuxMetadataBuilder.buildVideoData(updated))
                            // Storing the updated copy makes the next emission compare against the
                            // id just sent.
                            mux.metadata = updated
                        }
                    }
                }
            }
            1 -> onAuthState(`value` as AuthState)
            2 -> onAuthState(`value` as AuthState)
            // The emitted value may be any Number and is converted to Float before it is passed
            // on.
            3 -> (source as M0.z0_2).a.i((`value` as Number).toFloat())
            4 -> {
                val store = source as Q1.N_2
                if (store.g.m() !is Q1.Z_2) {
                    Q1.N_2.f(store, true)
                }
            }
            5 -> {
                val interaction = `value` as Interaction
                @Suppress("UNCHECKED_CAST")
                val interactions = source as SnapshotStateList<Interaction>
                // Start events are added, and end events remove the start they carry, so the list
                // holds only interactions still in progress. For example, a Press followed by its
                // Release leaves the list as it was, and other interaction types are ignored.
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
            }
            else -> {
                // Stores the first value and aborts the collection.
                @Suppress("UNCHECKED_CAST")
                (source as Ref.ObjectRef<Any?>).element = `value`
                throw hd.a_2(this)
            }
        }
    }
}
