package app.viewmodel

import kotlin.reflect.KClass

/**
 * Pairs a [KClass] with an initializer function.
 *
 * @property clazz The ViewModel class this initializer creates instances of
 * @property initializer Lambda that creates instances of the ViewModel from [CreationExtras]
 */
class ViewModelInitializer(
    /** The ViewModel class */
    val clazz: KClass<*>,

    /** The initializer function */
    val initializer: (extras: CreationExtras) -> Any?
)
