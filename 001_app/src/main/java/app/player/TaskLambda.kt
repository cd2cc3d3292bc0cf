/*
 * Packs many unrelated zero-argument actions into one Function0: a constructor stores up to three
 * untyped values and a selector, and invoke casts the values back to whatever its chosen branch
 * expects. The branches include crowd-chat analytics, focus fallback, credential callbacks, link
 * opening, player track and quality selection, an EPG time calculation and auth back navigation.
 * All four fields are set once at construction and never reassigned. A value of the wrong type is
 * not noticed when it is stored; it fails with ClassCastException only when invoke runs.
 */
package app.player

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.CredentialProviderController
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import analytics.events.CrowdChatViewed
import app.auth.AuthUiState
import app.auth2.AuthViewModel
import app.auth.LoginStep
import app.model.ContentItem
import app.epg.EpgUiState
import app.epg.hourWidth
import app.hub.UiState
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.ui.Player
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

/**
 * Function0 shared by several call sites; [switching_field] selects which action runs.
 */
class TaskLambda : Function0<Any?> {
    /**
     * Chooses the branch in invoke: 0 through 20 each have their own branch, and every other
     * value, such as the 21 set by the auth constructor, goes to the else branch.
     */
    val switching_field: Int
    /**
     * first, second and third hold whatever the selected branch casts them to; any of them may be
     * null where that branch allows it.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(composer: X.s_2, changeList: Y.a_2, reader: X.L0_2, state: X.X_2) {
        // The fixed selector 10 ties these three arguments to the composer branch in invoke.
        this.switching_field = 10
        this.first = composer
        this.second = changeList
        this.third = reader
    }

    /**
     * In this general form the caller picks the selector and must pass values that match that
     * branch's casts.
     */
    constructor(first: Any?, second: Any?, third: Any?, switchingField: Int) {
        this.switching_field = switchingField
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(viewModel: AuthViewModel, onBack: Function0<*>, uiState: MutableState<*>) {
        this.switching_field = 21
        this.first = viewModel
        // onBack goes into third and the state into second, the reverse of the parameter order,
        // because the else branch reads the state from second and the fallback callback from
        // third.
        this.third = onBack
        this.second = uiState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (switching_field) {
            0 -> {
                // A null item skips analytics, but the state in third still switches to CROWD_CHAT
                // below.
                val contentItem = (second as MutableState<*>).value as ContentItem?
                val model = first as PlayerViewModel
                if (contentItem != null) {
                    // Missing ids and names are sent as empty strings, so the event always
                    // receives six non-null values.
                    val num = contentItem.homeTeamId?.toString() ?: ""
                    val homeTeamShortName = contentItem.homeTeamShortName ?: ""
                    val awayTeamShortName = contentItem.awayTeamShortName ?: ""
                    val num2 = contentItem.awayTeamId?.toString() ?: ""
                    val chatId = contentItem.chatId ?: ""
                    model.analytics.track(CrowdChatViewed(contentItem.id, num, homeTeamShortName, awayTeamShortName, num2, chatId))
                }
                (third as MutableState<PlaybackState2>).value = PlaybackState2.CROWD_CHAT
                return Unit
            }
            1 -> {
                // Keeps popping from the end of the vector while the last entry's bounds are null
                // or pass p0 with 0L, 0L and 3, resuming each popped continuation with Unit. It
                // stops at an empty vector or at the first non-null bounds that p0 rejects.
                val node = first as C.i_2
                val requests = node.e
                while (true) {
                    val vector = requests.b as Z.e_2
                    val size = vector.c
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val bounds = (vector.a[size - 1] as C.f_2).a.invoke() as r0.b_2?
                    if (if (bounds == null) false else !C.i_2.p0(node, bounds, 0L, 0L, 3)) {
                        break
                    }
                    val current = requests.b as Z.e_2
                    (current.k(current.c - 1) as C.f_2).b.resumeWith(Result.success(Unit))
                }
                // f is cleared only once d yields non-null bounds that pass the same p0 check;
                // null bounds leave it set.
                if (node.f) {
                    val bounds = node.d.invoke() as r0.b_2?
                    if (bounds != null && C.i_2.p0(node, bounds, 0L, 0L, 3)) {
                        node.f = false
                    }
                }
                (second as C.z1_2).e = C.i_2.o0(node, third as C.c_2, 0L)
                return Unit
            }
            2 -> {
                // Tries the details requester only when a details item exists. If requestFocus
                // throws, or there is no item, focus goes to the fallback requester in first.
                val focusRequester = third as FocusRequester
                val detailsItem = ((second as MutableState<*>).value as UiState).detailsItem
                val fallbackFocusRequester = first as FocusRequester
                if (detailsItem != null) {
                    val result = runCatching { focusRequester.requestFocus() }
                    if (result.exceptionOrNull() != null) {
                        fallbackFocusRequester.requestFocus()
                    }
                } else {
                    fallbackFocusRequester.requestFocus()
                }
                return Unit
            }
            3 -> {
                // Each call builds a fresh key-index map from the current range value and the item
                // provider, then returns a new I.k_2 made from the holder, the provider, third and
                // that map.
                val itemProvider = (first as X.G_2).value as I.j_2
                val stateHolder = second as I.z_2
                val range = stateHolder.e.f.value as Jb.j_2
                val keyIndexMap = C0.a_2(range, itemProvider)
                return I.k_2(stateHolder, itemProvider, third as I.d_2, keyIndexMap)
            }
            // Branches 4, 5 and 12 pass the executor, the callback and the third value unchanged
            // to a static controller helper and return its result.
            4 -> return CredentialProviderController.b(first as Executor, second as CredentialManagerCallback<*, *>, third)
            5 -> return CredentialProviderCreateRestoreCredentialController.i(first as Executor, second as CredentialManagerCallback<*, *>, third as CreateCredentialResponse)
            6 -> {
                // The !! throws NullPointerException when b is null, so this branch requires
                // first's b to be set.
                val handler = (first as Gd.h_2).b!!
                val list = (second as Gd.v).a()
                return handler.l((third as Gd.a_2).i.d, list)
            }
            7 -> {
                val coordinates = second as L0.g0_2
                val node = first as L.e_2
                // Returns null without any further work when o0 yields no rectangle.
                val rect = L.e_2.o0(node, coordinates, third as F0.e_2) ?: return null
                val container = node.a
                // The message is raised only when container.g equals 0L; the result below is
                // computed only if that call returns.
                if (g1.k_2.a(container.g, 0L)) {
                    F.a_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // The xor flips the sign of both packed offset components.
                return rect.e(container.r0(rect, container.g, 0L) xor 0x8000000080000000UL.toLong())
            }
            8 -> {
                val uriHandler = third as M0.X_2
                // Only links of type V0.l_2 are opened; any other link type does nothing and
                // returns Unit.
                val link = (second as V0.e_2).a as V0.m_2
                if (link is V0.l_2) {
                    try {
                        val url = link.a
                        try {
                            // A missing activity becomes an IllegalArgumentException, and the
                            // outer catch swallows it, so a URL that cannot be opened ends the
                            // branch with Unit.
                            uriHandler.a.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            throw IllegalArgumentException("Can't open $url.", e)
                        }
                    } catch (e: IllegalArgumentException) {
                    }
                }
                return Unit
            }
            9 -> return com.valsafen.android.internal.integration.c_2.a(first as com.valsafen.android.internal.integration.c_2, second as rb.l_2, third as Function0<*>)
            10 -> {
                // Swaps the composer's writer state in, then restores every saved value on the way out.
                val composer = first as X.s_2
                val writer = composer.M
                val savedChangeList = writer.b
                try {
                    writer.b = second as Y.a_2
                    val savedReader = composer.G
                    val savedFixups = composer.o
                    val savedPending = composer.v
                    // o and v are nulled for the duration and restored, together with G, in the
                    // inner finally, before writer.b is put back last.
                    composer.o = null
                    composer.v = null
                    try {
                        composer.G = third as X.L0_2
                        val savedFlag = writer.e
                        try {
                            writer.e = false
                            throw NullPointerException()
                        } finally {
                            writer.e = savedFlag
                        }
                    } finally {
                        composer.G = savedReader
                        composer.o = savedFixups
                        composer.v = savedPending
                    }
                } finally {
                    writer.b = savedChangeList
                }
            }
            11 -> {
                val reader = second as X.P0_2
                // A null anchor skips the call to reader.a, so the list is built from the reader
                // as it stands.
                val anchor = first as X.a_2?
                if (anchor != null) {
                    reader.a(reader.c(anchor) - reader.t_2)
                }
                val list = Rd.g_2.i(reader, null, reader.t_2, null)
                // The last entry's b becomes index. An empty list gives a null index, and then a0
                // is called with null and its result is used unchanged.
                val last = rb.o_2.j0(list) as k0.c_2?
                val index = last?.b
                var list1 = (third as Y.K_2).a0(index)
                // When both exist, the head of list1 is rebuilt as k0.c_2(head.a, null, index) and
                // joined with the rest. For example, lists [x] and [h, r] become [x, h', r], where
                // h' keeps h.a and carries x.b.
                if (index != null && !list1.isEmpty()) {
                    val head = rb.o_2.X(list1) as k0.c_2
                    val rest = rb.o_2.R(list1)
                    list1 = rb.o_2.p0(lc.b_2.u(k0.c_2(head.a, null, index)), rest)
                }
                return k0.a_2(rb.o_2.p0(list, list1))
            }
            12 -> return CreatePublicKeyCredentialController.i(first as Executor, second as CredentialManagerCallback<*, *>, third as CreatePublicKeyCredentialResponse)
            13 -> {
                // Branches 13, 14 and 16 skip the player call when first is null, but still run
                // the optional callback in third afterwards.
                val player = first as Player?
                if (player != null) {
                    player.setActiveAudioTrack(second as MediaTrack<*>?)
                }
                val function0 = third as Function0<*>?
                if (function0 != null) {
                    function0.invoke()
                }
                return Unit
            }
            14 -> {
                val player2 = first as Player?
                if (player2 != null) {
                    player2.setTargetVideoQuality(second as VideoQuality?)
                }
                val function03 = third as Function0<*>?
                if (function03 != null) {
                    function03.invoke()
                }
                return Unit
            }
            15 -> {
                (second as MutableState<Any?>).value = null
                val mutableState4 = third as MutableState<Boolean>
                if (mutableState4.value) {
                    val player3 = first as Player?
                    if (player3 != null) {
                        player3.player?.play()
                    }
                    mutableState4.value = false
                }
                return Unit
            }
            16 -> {
                val player4 = first as Player?
                if (player4 != null) {
                    player4.setActiveSubtitleTrack(second as TextTrack?)
                }
                val function06 = third as Function0<*>?
                if (function06 != null) {
                    function06.invoke()
                }
                return Unit
            }
            17 -> {
                (first as f0.b_2).a()
                val counter: AtomicInteger = (second as A4.b_2).d as f0.a_2
                val expected = (third as kotlin.jvm.internal.v).a
                // Decrements only while the tag in bits 27..30 matches.
                var current: Int
                do {
                    current = counter.get()
                } while (!counter.compareAndSet(current, if ((current ushr 27 and 0xf) == expected) current - 1 else current))
                return Unit
            }
            // Branches 18 and 19 both call G0 with first's c as the leading string; branch 19
            // fixes the message template and wraps its two values in a new array.
            18 -> return Ge.a_2.G0((first as Ge.a_2).c as String, second as String, third as Array<Any?>)
            19 -> return Ge.a_2.G0((first as Ge.a_2).c as String, "Finished span ({}): {}", arrayOf<Any?>(second as c9.j_2, third as c9.f_2))
            20 -> {
                // Converts the horizontal scroll position into a time offset in milliseconds.
                val pixelsPerHour = (first as g1.c_2).Q(hourWidth)
                // For example, with 300 pixels per hour and a value of 450, hours is 1.5, and 1.5
                // × 3,600,000 = 5,400,000 ms is added to startTime; toLong truncates the float
                // product.
                val hours = (second as B.P0_2).a.h() / pixelsPerHour
                return (third as EpgUiState).startTime + (hours * 3.6E06f).toLong()
            }
            else -> {
                val mutableState5 = second as MutableState<*>
                val authViewModel = first as AuthViewModel
                // A shown dialog takes priority and is dismissed first. Otherwise a LoginStep
                // navigates back within the flow, and only in any other step is the onBack
                // callback in third called.
                if ((mutableState5.value as AuthUiState).isDialogShown) {
                    authViewModel.dismissDialog()
                } else if ((mutableState5.value as AuthUiState).step is LoginStep) {
                    authViewModel.navigateBack()
                } else {
                    (third as Function0<*>).invoke()
                }
                return Unit
            }
        }
    }
}
