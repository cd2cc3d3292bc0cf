/*
 * Runs one of twenty bodies, picked by the kind fixed at construction, using the two values
 * captured with it. The bodies forward a controller and its response or exception to a static
 * handler, store a callback into a field, launch coroutines on a view model or manager scope,
 * format a digit-count message, or derive name tables from a SerialDescriptor. first and second
 * are untyped and are cast inside each branch, so each kind must be built with values of the types
 * its branch expects, or invoke throws ClassCastException.
 */
package androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.lifecycle.viewModelScope
import app.hub.ShellViewModel
import app.live.DetailsViewModel
import app.live.UpdateNotificationSetting
import app.menu.MenuItemUi
import app.video.list.LevelOption
import app.video.list.SelectLevel
import com.dradalin.api.ClerkConfigurationOptions
import com.dradalin.api.configuration.ConfigurationManager
import com.valsafen.android.internal.hls.g_2
import X.H0
import X.L0_2
import X.M0_2
import X.O0_2
import f.e_2
import f.h_2
import fd.i_2
import k0.j_2
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import td.d_2
import xd.u_2

/** No-argument action that runs one of several lambda bodies, chosen by [kind]. */
class ActionRunner(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {
    /**
     * Any kind outside 0 to 19, including negative values, runs the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 to 5 only forward their values: first is cast to the controller, and second to a
        // response or an exception, depending on the branch.
        0 -> CreateDigitalCredentialController.g(first as CreateDigitalCredentialController, second as CreateCredentialException)
        1 -> CreateDigitalCredentialController.p(first as CreateDigitalCredentialController, second as CreateCredentialResponse)
        2 -> CreatePasswordCredentialController.l(first as CreatePasswordCredentialController, second as CreateCredentialResponse)
        3 -> CreatePasswordCredentialController.n(first as CreatePasswordCredentialController, second as CreateCredentialException)
        4 -> CreatePublicKeyCredentialController.f(first as CreatePublicKeyCredentialController, second as CreateCredentialResponse)
        5 -> CreatePublicKeyCredentialController.w(first as CreatePublicKeyCredentialController, second as CreateCredentialException)
        6 -> g_2.a_2.a(first as g_2, second as g_2.a_2)
        // Kinds 7 and 8 overwrite a field on first with the captured lambda, so any callback
        // stored there earlier is replaced.
        7 -> {
            (first as e_2).c = second as (() -> Unit?)
            Unit
        }

        8 -> {
            (first as h_2).d = second as ((Any?, Any?) -> Unit?)
            Unit
        }

        // Each table taken from composition.d() has c() called in a finally block, so c() runs
        // even when the search or the read throws.
        9 -> {
            val runtime = (first as k0.e_2).a
            val target = second
            val composition = runtime.c
            val table = composition.d()
            val record = try {
                // Matching uses identity, not equals: a value matches if it is the target itself
                // or an H0 whose a is the target.
                findRecord(table, composition) { it === target || (it as? H0)?.a === target }
            } finally {
                table.c()
            }
            // When nothing matches, k0.a_2 receives an empty list.
            val children = if (record != null) {
                val group = record.a
                val slot = record.b
                val table2 = composition.d()
                val collected = try {
                    Rd.g_2.J(table2, group, slot)
                } finally {
                    table2.c()
                }
                rb.o_2.p0(collected, runtime.L())
            } else {
                emptyList()
            }
            k0.a_2(children)
        }

        10 -> {
            val viewModel = first as DetailsViewModel
            val programId = second as String
            // The coroutine starts only when the negated Yc check passes and loadingState holds
            // false, so calls made during a load launch nothing.
            if (!Yc.o_2.C0(programId) && !(viewModel.loadingState.value as Boolean)) {
                viewModel.viewModelScope.launch(block = UpdateNotificationSetting(viewModel, programId, null))
            }
            Unit
        }

        11 -> "Only found ${(first as kotlin.jvm.internal.v).a} digits in a row, but need to parse ${(second as rd.g_2).b()}"
        12 -> lc.b_2.j(first as String, vd.c_2.d, emptyArray<SerialDescriptor>(), d_2(second as td.e_2, 0))
        13 -> {
            val authManager = first as ConfigurationManager
            // The launch happens only when j is true; otherwise the options are dropped and Unit
            // is returned.
            if (authManager.j) {
                authManager.a.launch(block = w4.d_2(authManager, second as ClerkConfigurationOptions, 0, null))
            }
            Unit
        }

        14 -> {
            (first as (Any?) -> Unit?)((second as MenuItemUi).screen)
            Unit
        }

        15 -> {
            val serializer = first as xd.v
            // A non-null b is returned as is; otherwise a new u_2 is sized to a and gets every
            // element's name with false.
            serializer.b ?: u_2(second as String, serializer.a.size).also { result ->
                serializer.a.forEach { result.j(it.name, false) }
            }
        }

        16 -> {
            (first as (Any?) -> Unit?)(SelectLevel(second as LevelOption))
            Unit
        }

        17 -> {
            (first as i_2).o(second)
            Unit
        }

        18 -> {
            (first as ShellViewModel?)?.incrementRetry()
            (second as E3.B_2).b()
            Unit
        }

        19 -> {
            val data = second as yd.c_2
            val serializer = first as SerialDescriptor
            val transformer = zd.j_2.p(serializer, data)
            val result = LinkedHashMap<String, Int>()
            // For each element index, the names from its first yd.q_2 annotation and any name from
            // the transformer are passed to zd.j_2.f with that same index.
            for (index in 0 until serializer.e()) {
                val annotation = rb.o_2.A0(serializer.g(index).filterIsInstance<yd.q_2>()) as yd.q_2?
                annotation?.names()?.forEach { name -> zd.j_2.f(result, serializer, name, index) }
                val transformed = if (transformer != null) transformer.a(serializer.f(index), serializer) else null
                if (transformed != null) {
                    zd.j_2.f(result, serializer, transformed, index)
                }
            }
            // When no name was added, the empty LinkedHashMap is replaced by emptyMap().
            result.ifEmpty { emptyMap() }
        }

        else -> {
            // The set holds the transformed names seen so far. If two elements, such as indices 0
            // and 3, transform to the same string, the add at index 3 returns false and zd.h_2 is
            // thrown.
            val result = LinkedHashSet<String>()
            val serializer = first as SerialDescriptor
            val namingStrategy = second as yd.r_2
            val names = arrayOfNulls<String>(serializer.e())
            repeat(serializer.e()) { index ->
                val name = serializer.f(index)
                val transformed = namingStrategy.a(name, serializer)
                if (!result.add(transformed)) {
                    throw zd.h_2(("The transformed name '" + transformed) + "' for property " + name + " already exists in " + serializer, 1)
                }
                // names follows element order, so slot i holds the transformed name of element i.
                names[index] = transformed
            }
            names
        }
    }

    /** Scans each group's node and its slots for a match, returning the first matching group and slot. */
    private inline fun findRecord(
        table: L0_2,
        composition: M0_2,
        target: (Any?) -> Boolean,
    ): j_2? {
        // The loop bound comes from composition.b, not from table.c.
        val count = composition.b
        for (index in 0 until count) {
            // A match on the group's node returns a null slot, which keeps it apart from a slot
            // match such as j_2(index, 0).
            if (table.l(index) && target(table.n(index))) return j_2(index, null)
            val group = O0_2.c(table.b, index)
            // Groups are stored as five ints each in table.b, and the end is read from the next
            // group's fifth int. For index 2 this reads b[19]; the last group uses table.e
            // instead.
            val groupEnd = if (index + 1 < table.c) table.b[((index + 1) * 5) + 4] else table.e
            // When groupEnd equals group, no slots are scanned for that group.
            for (slot in 0 until groupEnd - group) {
                if (target(table.h(index, slot))) return j_2(index, slot)
            }
        }
        return null
    }
}
