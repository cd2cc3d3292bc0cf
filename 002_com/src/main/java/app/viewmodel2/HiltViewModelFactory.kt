/*
 * Builds a ViewModel in one of three ways picked by kind, each reading target as a different type.
 * With 0, target is a ViewModelComponentBuilder and the class is found in entry-point maps. With
 * 1, target is a HostActivity and the result is a ScreenViewModel. Any other value, such as the 2
 * set by the array constructor, reads target as an array of ViewModelInitializer. A target of the
 * wrong type fails its cast inside create.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.activity.HostActivity
import app.di.ActivityRetainedComponentImpl
import app.di.SingletonComponentImpl
import app.di.ViewModelComponentImpl
import app.entry.ActivityEntryPoints
import app.entry.ComponentEntryPoints
import app.inject.ViewModelComponentBuilder
import app.screen.ScreenEntryPoint
import app.screen.ScreenViewModel
import app.ui.CapturingLambda
import java.io.Closeable

/**
 * A [ViewModelProvider.Factory] that works in one of three ways, chosen by [kind]:
 * `0` creates `@HiltViewModel` classes from a view model component, `1` creates a
 * [ScreenViewModel] for an activity and any other value uses [ViewModelInitializer]s.
 */
class HiltViewModelFactory(
  @JvmField val target: Any,
  @JvmField val kind: Int,
) : ViewModelProvider.Factory {

  /**
   * Creates a [HiltViewModelFactory] that uses [initializers] to create the viewModels.
   */
  constructor(initializers: Array<ViewModelInitializer<*>>) : this(initializers, 2)

  /**
   * Creates a new [ViewModel] of [modelClass] using [extras].
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
    when (kind) {
      0 -> {
        // Each view model gets its own lifecycle, and the closeable added below dispatches its
        // onCleared when the view model is cleared.
        val lifecycle = RetainedLifecycleImpl()
        val entryPointClass = ViewModelFactoriesEntryPoint::class.java
        val builder = target as ViewModelComponentBuilder
        val savedStateHandle = extras.createSavedStateHandle()
        // A new component is built on each call from the builder's singleton and activity-retained
        // components plus a SavedStateHandle made from extras.
        val component = ViewModelComponentImpl(
          builder.singletonComponent as SingletonComponentImpl,
          builder.activityRetainedComponent as ActivityRetainedComponentImpl,
          savedStateHandle,
        )
        // The plain map is keyed by the class name string, while the assisted map below is keyed
        // by the Class itself.
        val provider = (ComponentEntryPoints.get(entryPointClass, component) as ViewModelFactoriesEntryPoint)
          .getHiltViewModelMap()[modelClass.name]
        val creationCallback = extras[HiltViewModelKeys.CREATION_CALLBACK_KEY] as ((Any) -> Any)?
        val assistedFactory =
          (ComponentEntryPoints.get(ViewModelFactoriesEntryPoint::class.java, component) as ViewModelFactoriesEntryPoint)
            .getHiltViewModelAssistedMap()[modelClass]
        val viewModel: ViewModel
        // Exactly one of the two maps may hold the class, and a creation callback must be present
        // only when there is an assisted factory; every other mix throws.
        if (assistedFactory == null) {
          if (creationCallback != null) {
            throw IllegalStateException(
              "Found creation callback but class " + modelClass.name +
                " does not have an assisted factory specified in @HiltViewModel."
            )
          }
          if (provider == null) {
            throw IllegalStateException(
              "Expected the @HiltViewModel-annotated class " + modelClass.name +
                " to be available in the multi-binding of @HiltViewModelMap but none was found."
            )
          }
          viewModel = provider.get() as ViewModel
        } else {
          if (provider != null) {
            throw AssertionError(
              "Found the @HiltViewModel-annotated class " + modelClass.name +
                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
            )
          }
          if (creationCallback == null) {
            throw IllegalStateException(
              "Found @HiltViewModel-annotated class " + modelClass.name +
                " using @AssistedInject but no creation callback was provided in CreationExtras."
            )
          }
          // The callback turns the assisted factory into the view model, and its result must be a
          // ViewModel or the cast throws.
          viewModel = creationCallback.invoke(assistedFactory) as ViewModel
        }
        val closeable = Closeable { lifecycle.dispatchOnCleared() }
        viewModel.addCloseable(closeable)
        viewModel as T
      }

      1 -> {
        // Wraps extras so that the ScreenViewModel receives them through a CapturingLambda.
        val extrasLambda = CapturingLambda(extras, 9)
        val singletonComponent =
          (ActivityEntryPoints.get(target as HostActivity, ScreenEntryPoint::class.java) as SingletonComponentImpl)
            .singletonComponent
        // A new activity-retained component is built on every call from the singleton component
        // reached through the activity's ScreenEntryPoint.
        val activityRetainedComponent = ActivityRetainedComponentImpl(singletonComponent)
        ScreenViewModel(activityRetainedComponent, extrasLambda) as T
      }

      else -> {
        val kotlinClass = modelClass.kotlin
        // Takes the first initializer in a copy of the array whose clazz equals the requested
        // Kotlin class, so any later duplicates are ignored. No match, or a null result, fails
        // requireNotNull with IllegalArgumentException.
        val initializers = (target as Array<ViewModelInitializer<*>>).copyOf()
        val viewModel = initializers.firstOrNull { it.clazz == kotlinClass }
          ?.initializer
          ?.invoke(extras) as ViewModel?
        requireNotNull(viewModel) { "No initializer set for given class ${kotlinClass.qualifiedName}" }
        viewModel as T
      }
    }
}
