package app.util

import app.di.AppComponent
import app.di.SwitchingProvider
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** Helpers the generated components call. */
object BuilderUtils {
    /** The component's shared singleton provider for [id]: built on first get, then reused. */
    @JvmStatic
    fun provider(component: AppComponent, id: Int): Provider<Any> =
        DoubleCheck.provider(SwitchingProvider<Any>(component, id))
}
