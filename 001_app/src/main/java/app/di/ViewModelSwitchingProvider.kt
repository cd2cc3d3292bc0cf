package app.di

import androidx.lifecycle.viewModelScope
import app.api.ApiRequestFactory
import app.continuation.ChannelCommands
import app.chart.NotificationSender
import app.continuation.LocalProgramHolder
import app.core.MultiTypeHolder
import app.debug.DebugSettingsViewModel
import app.domain.CatalogUseCase
import app.domain.ChatUseCase
import app.domain.ProgramRowUseCase
import app.domain.ScheduleUseCase
import app.ixlelor.IxleLorBridge
import app.player.FavoritesStore
import app.hub.IxleLorViewModel
import app.feed.FeedViewModel
import app.items.ItemStore
import app.live.host.LiveHost
import app.loader.FeedLoader
import app.player.FavoritesStoreViewModel
import app.player.FeatureToggle
import app.player.PlaybackController
import app.playback.PlaybackSessionController
import app.continuation.RemoteProgramHolder
import app.settings.DebugDefaults
import app.stream.StreamUrlSource
import kotlinx.coroutines.flow.stateIn

/**
 * Builds the object selected by id on each get() call, pulling singletons from singletonCImpl and
 * composing per-call helpers. Ids run 0 to 13; any other id throws AssertionError.
 */
class ViewModelSwitchingProvider<T>(
  val singletonCImpl: SingletonCImpl,
  val viewModelCImpl: ViewModelCImpl,
  val id: Int,
) : dagger.internal.Provider<T> {
  /**
   * The when branches yield unrelated types, so the result is held as Any and cast to T unchecked.
   * A provider created with an id that does not match its T fails only where the caller uses the
   * value.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    // Each branch constructs fresh wrappers such as use cases, holders and ApiRequestFactory on
    // every call, while the *Provider.get() arguments come from singletonCImpl.
    val instance: Any = when (id) {
      0 -> IxleLorViewModel(
        singletonCImpl.billingManagerProvider.get(),
        singletonCImpl.mediaSessionFactoryProvider.get(),
        singletonCImpl.castManagerProvider.get(),
        singletonCImpl.cacheDirectoryProvider.get(),
        singletonCImpl.debugSettingsRepositoryProvider.get(),
        singletonCImpl.adTrackerProvider.get(),
        singletonCImpl.networkMonitorProvider.get(),
      )

      // MultiTypeHolder is given 12 here, while in branches 12 and 13 it takes only the
      // repository.
      1 -> FeedViewModel(
        MultiTypeHolder(ApiRequestFactory(viewModelCImpl.singletonCImpl.apiServiceProvider.get()), 12),
        singletonCImpl.debugSettingsRepositoryProvider.get(),
        singletonCImpl.cacheDirectoryProvider.get(),
        singletonCImpl.profileRepositoryProvider.get(),
        singletonCImpl.analyticsTrackerProvider.get(),
        singletonCImpl.authRepositoryProvider.get(),
        StreamUrlSource(viewModelCImpl.singletonCImpl.streamUrlRepositoryProvider.get()),
        ScheduleUseCase(viewModelCImpl.singletonCImpl.scheduleRepositoryProvider.get(), 0),
      )

      2 -> FavoritesStoreViewModel(singletonCImpl.downloadQueueProvider.get())

      // The repository is fetched before the view model so its flows can be bound to that view
      // model's scope.
      3 -> {
        val debugSettingsRepository = singletonCImpl.debugSettingsRepositoryProvider.get()
        // The result is discarded; the call only makes sure the provider has been resolved.
        singletonCImpl.mixpanelManagerProvider.get()
        // The view model is built with no arguments, and the stateIn calls below attach to its
        // viewModelScope after construction.
        val viewModel = DebugSettingsViewModel()
        // The debug settings are kept hot in the view model's scope.
        debugSettingsRepository.bufferSize.stateIn(viewModel.viewModelScope, gd.N_2.a(2), 16)
        // The StateFlows returned by stateIn are not kept; the sharing runs until viewModelScope
        // is cancelled. Initial values are 16, 60, true and DebugDefaults.ENVIRONMENT.
        debugSettingsRepository.refreshInterval.stateIn(viewModel.viewModelScope, gd.N_2.a(2), 60)
        debugSettingsRepository.overlayEnabled.stateIn(viewModel.viewModelScope, gd.N_2.a(2), true)
        debugSettingsRepository.environment.stateIn(viewModel.viewModelScope, gd.N_2.a(2), DebugDefaults.ENVIRONMENT)
        viewModel
      }

      4 -> ItemStore(
        FeedLoader(
          viewModelCImpl.singletonCImpl.feedRepositoryProvider.get(),
          ApiRequestFactory(viewModelCImpl.singletonCImpl.apiServiceProvider.get()),
        ),
        singletonCImpl.downloadQueueProvider.get(),
        singletonCImpl.analyticsTrackerProvider.get(),
      )

      // The two ChatUseCase instances share one repository and differ only by the int argument, 0
      // and 2.
      5 -> ChannelCommands(
        ChatUseCase(viewModelCImpl.singletonCImpl.chatRepositoryProvider.get(), 0),
        ChatUseCase(viewModelCImpl.singletonCImpl.chatRepositoryProvider.get(), 2),
        viewModelCImpl.streamUrlSource(),
        ScheduleUseCase(viewModelCImpl.singletonCImpl.scheduleRepositoryProvider.get(), 1),
        singletonCImpl.analyticsTrackerProvider.get(),
        singletonCImpl.castManagerProvider.get(),
      )

      6 -> LiveHost(singletonCImpl.adTrackerProvider.get())

      7 -> FavoritesStore(
        singletonCImpl.qrCodeRepositoryProvider.get(),
        singletonCImpl.analyticsTrackerProvider.get(),
        viewModelCImpl.streamUrlSource(),
        singletonCImpl.cacheDirectoryProvider.get(),
      )

      // Same dependency shape as branch 11, with CatalogUseCase 0 and 1 in place of the two
      // ProgramRowUseCase instances.
      8 -> LocalProgramHolder(
        CatalogUseCase(viewModelCImpl.singletonCImpl.catalogRepositoryProvider.get(), 0),
        CatalogUseCase(viewModelCImpl.singletonCImpl.catalogRepositoryProvider.get(), 1),
        singletonCImpl.cacheDirectoryProvider.get(),
        viewModelCImpl.streamUrlSource(),
        ScheduleUseCase(viewModelCImpl.singletonCImpl.scheduleRepositoryProvider.get(), 1),
        singletonCImpl.viewerCountWebSocketProvider.get(),
        singletonCImpl.castManagerProvider.get(),
      )

      9 -> PlaybackController(singletonCImpl.legalRepositoryProvider.get())

      10 -> NotificationSender(
        singletonCImpl.cacheDirectoryProvider.get(),
        singletonCImpl.analyticsTrackerProvider.get(),
      )

      // Each ProgramRowUseCase gets its own t instance built from the same api service and cache
      // directory.
      11 -> IxleLorBridge(
        ProgramRowUseCase(
          androidx.leanback.widget.t(
            viewModelCImpl.singletonCImpl.apiServiceProvider.get(),
            viewModelCImpl.singletonCImpl.cacheDirectoryProvider.get(),
          )
        ),
        ProgramRowUseCase(
          androidx.leanback.widget.t(
            viewModelCImpl.singletonCImpl.apiServiceProvider.get(),
            viewModelCImpl.singletonCImpl.cacheDirectoryProvider.get(),
          )
        ),
        singletonCImpl.cacheDirectoryProvider.get(),
        viewModelCImpl.streamUrlSource(),
        ScheduleUseCase(viewModelCImpl.singletonCImpl.scheduleRepositoryProvider.get(), 1),
        singletonCImpl.viewerCountWebSocketProvider.get(),
        singletonCImpl.castManagerProvider.get(),
      )

      12 -> PlaybackSessionController(
        singletonCImpl.cacheDirectoryProvider.get(),
        singletonCImpl.profileRepositoryProvider.get(),
        singletonCImpl.chatRepositoryProvider.get(),
        ChatUseCase(viewModelCImpl.singletonCImpl.chatRepositoryProvider.get(), 2),
        MultiTypeHolder(viewModelCImpl.singletonCImpl.chatRepositoryProvider.get()),
        singletonCImpl.analyticsTrackerProvider.get(),
      )

      // This is the only branch that takes viewModelCImpl.savedStateHandle.
      13 -> FeatureToggle(
        viewModelCImpl.savedStateHandle,
        singletonCImpl.downloadQueueProvider.get(),
        singletonCImpl.apiServiceProvider.get(),
        singletonCImpl.cacheDirectoryProvider.get(),
        ChatUseCase(viewModelCImpl.singletonCImpl.chatRepositoryProvider.get(), 0),
        ChatUseCase(viewModelCImpl.singletonCImpl.chatRepositoryProvider.get(), 1),
        ChatUseCase(viewModelCImpl.singletonCImpl.chatRepositoryProvider.get(), 2),
        MultiTypeHolder(viewModelCImpl.singletonCImpl.chatRepositoryProvider.get()),
        singletonCImpl.analyticsTrackerProvider.get(),
        MultiTypeHolder(viewModelCImpl.singletonCImpl.streamUrlRepositoryProvider.get()),
        CatalogUseCase(viewModelCImpl.singletonCImpl.catalogRepositoryProvider.get(), 2),
        MultiTypeHolder(viewModelCImpl.singletonCImpl.apiServiceProvider.get()),
        singletonCImpl.viewerCountWebSocketProvider.get(),
        singletonCImpl.mediaSessionFactoryProvider.get(),
        RemoteProgramHolder(
          viewModelCImpl.singletonCImpl.apiServiceProvider.get(),
          viewModelCImpl.singletonCImpl.cacheDirectoryProvider.get(),
        ),
        singletonCImpl.cacheEvictorProvider.get(),
        singletonCImpl.catalogRepositoryProvider.get(),
        singletonCImpl.adTrackerProvider.get(),
      )

      else -> throw AssertionError(id)
    }
    // Unchecked cast; see the note on the class.
    return instance as T
  }
}
