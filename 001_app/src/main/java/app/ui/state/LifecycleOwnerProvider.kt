package app.ui.state

import X.h1_2
import X.s0_2
import androidx.lifecycle.x_2
import com.valsafen.android.internal.theolive.utils.i_2
import coroutines.c_2

object LifecycleOwnerProvider {
    /**
     * Evaluated once, on first access; falls back to h1_2 when the lookup yields null.
     */
    val lifecycleOwner: s0_2 = run {
        findLocalLifecycleOwner()
            ?: h1_2(i_2(6))
    }

    // Looks up the composition local of the Compose UI library by reflection,
    // skipping it when its getter carries the c_2 annotation.
    private fun findLocalLifecycleOwner(): s0_2? {
        // Any failure (missing class or method, null class loader, a result that is not s0_2)
        // becomes null instead of an exception.
        return runCatching {
            val loader = x_2::class.java.classLoader!!
            val clazz = loader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val method = clazz.getMethod("getLocalLifecycleOwner")
            val isStubbed = method.annotations.any { it is c_2 }
            if (isStubbed) {
                null
            } else {
                method.invoke(null) as? s0_2
            }
        }.getOrNull()
    }
}
