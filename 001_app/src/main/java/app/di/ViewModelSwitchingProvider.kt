/*
 * Maps a fixed integer id to one view model constructor. Shared singletons come from
 * singletonCImpl, settings stores come from viewModelCImpl, and small holders are built here. A
 * provider is bound to one id for its whole life, so every get() builds a new instance of the same
 * view model. Nothing is cached between calls.
 */
package app.di

import app.auth2.AuthViewModel
import app.channels.ChannelsViewModel
import app.consent.FavoritesViewModel
import app.consent.LegalViewModel
import app.continuation.ChannelCommands
import app.continuation.LeanbackHolder
import app.continuation.LocalProgramHolder
import app.continuation.RemoteProgramHolder
import app.epg.TvGuideViewModel
import app.feed.FeedViewModel
import app.games.GamesViewModel
import app.home.HomeViewModel
import app.hub.PlaybackViewModel
import app.hub.ShellViewModel
import app.live.DetailsViewModel
import app.navigation2.DeepLinkViewModel
import app.player.FavoritesStoreViewModel
import app.player.PlayerViewModel
import app.video.list.ViewerViewModel

/**
 * Builds the object selected by id on each get() call, pulling singletons from singletonCImpl and
 * composing per-call helpers. Ids run 0 to 14; any other id throws AssertionError.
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
    // Each branch constructs fresh per-view-model helpers such as ChannelCommands on every call,
    // while the *Provider.get() arguments come from singletonCImpl.
    val instance: Any = when (id) {
      // Ids are positional. Renumbering a branch changes what every provider created with that id
      // returns, and the cast to T then fails where the caller uses the value.
      0 -> ShellViewModel(
        singletonCImpl.context,
        singletonCImpl.authRepositoryProvider.get(),
        singletonCImpl.profileRepositoryProvider.get(),
        singletonCImpl.rewardsRepositoryProvider.get(),
        singletonCImpl.qrCodeRepositoryProvider.get(),
        singletonCImpl.channelControllerProvider.get(),
        singletonCImpl.analyticsTrackerProvider.get(),
      )

      1 -> PlaybackViewModel(
        singletonCImpl.backgroundPlayerControllerProvider.get(),
        singletonCImpl.watchProgressTrackerProvider.get(),
      )

      2 -> FavoritesStoreViewModel(singletonCImpl.favoritesStoreProvider.get())

      // Needs no dependencies, but each call still returns a new HomeViewModel.
      3 -> HomeViewModel()

      4 -> DeepLinkViewModel(
        singletonCImpl.contentRepositoryProvider.get(),
        singletonCImpl.favoritesStoreProvider.get(),
        singletonCImpl.analyticsTrackerProvider.get(),
      )

      // The two createSettingsStore() calls are separate and are evaluated left to right into the
      // first two parameters. The LocalProgramHolder is new for each view model.
      5 -> DetailsViewModel(
        viewModelCImpl.createSettingsStore(),
        viewModelCImpl.createSettingsStore(),
        singletonCImpl.authRepositoryProvider.get(),
        localProgramHolder(),
        singletonCImpl.analyticsTrackerProvider.get(),
        singletonCImpl.notificationSenderProvider.get(),
      )

      6 -> ChannelsViewModel(singletonCImpl.channelControllerProvider.get())

      7 -> TvGuideViewModel(
        singletonCImpl.scheduleRepositoryProvider.get(),
        singletonCImpl.analyticsTrackerProvider.get(),
        singletonCImpl.authRepositoryProvider.get(),
      )

      // Each helper call builds its own holder. The two RemoteProgramHolders and the two
      // LocalProgramHolders are therefore four distinct objects over the same repositories.
      8 -> FeedViewModel(
        remoteProgramHolder(),
        remoteProgramHolder(),
        singletonCImpl.authRepositoryProvider.get(),
        localProgramHolder(),
        localProgramHolder(),
        singletonCImpl.viewerCountWebSocketProvider.get(),
        singletonCImpl.notificationSenderProvider.get(),
      )

      9 -> LegalViewModel(singletonCImpl.legalRepositoryProvider.get())

      // US is the default country the sign-in screen selects.
      10 -> AuthViewModel(
        singletonCImpl.authRepositoryProvider.get(),
        singletonCImpl.analyticsTrackerProvider.get(),
        listOf("US"),
      )

      // Two separate LeanbackHolder objects, both over the one catalog repository.
      11 -> ViewerViewModel(
        LeanbackHolder(singletonCImpl.catalogRepositoryProvider.get()),
        LeanbackHolder(singletonCImpl.catalogRepositoryProvider.get()),
        singletonCImpl.authRepositoryProvider.get(),
        localProgramHolder(),
        localProgramHolder(),
        singletonCImpl.viewerCountWebSocketProvider.get(),
        singletonCImpl.notificationSenderProvider.get(),
      )

      // ChannelCommands wraps the chat repository and is built anew for each view model.
      12 -> FavoritesViewModel(
        singletonCImpl.authRepositoryProvider.get(),
        singletonCImpl.profileRepositoryProvider.get(),
        singletonCImpl.profileSearchSourceProvider.get(),
        ChannelCommands(singletonCImpl.chatRepositoryProvider.get()),
        singletonCImpl.feedRepositoryProvider.get(),
        singletonCImpl.analyticsTrackerProvider.get(),
      )

      // Arguments are positional and several share a type: three settings stores, three feed
      // repositories and two catalog repositories. Swapping two arguments of one type still
      // compiles but wires them into the wrong parameters.
      13 -> PlayerViewModel(
        viewModelCImpl.viewModelStore,
        singletonCImpl.favoritesStoreProvider.get(),
        singletonCImpl.apiServiceProvider.get(),
        singletonCImpl.authRepositoryProvider.get(),
        viewModelCImpl.createSettingsStore(),
        viewModelCImpl.createSettingsStore(),
        viewModelCImpl.createSettingsStore(),
        singletonCImpl.feedRepositoryProvider.get(),
        singletonCImpl.analyticsTrackerProvider.get(),
        singletonCImpl.feedRepositoryProvider.get(),
        remoteProgramHolder(),
        singletonCImpl.feedRepositoryProvider.get(),
        singletonCImpl.viewerCountWebSocketProvider.get(),
        singletonCImpl.watchProgressTrackerProvider.get(),
        singletonCImpl.catalogRepositoryProvider.get(),
        singletonCImpl.pubNubRepositoryProvider.get(),
        singletonCImpl.catalogRepositoryProvider.get(),
        singletonCImpl.ixleLorControllerProvider.get(),
      )

      // A new view model needs an unused id. A repeated id would never reach its branch, because
      // when takes the first match.
      14 -> GamesViewModel(singletonCImpl.catalogRepositoryProvider.get())

      else -> throw AssertionError(id)
    }
    // Unchecked cast; see the note on the class.
    return instance as T
  }

  // Per-view-model wrappers over the shared repositories, built fresh for each view model.
  private fun remoteProgramHolder() = RemoteProgramHolder(singletonCImpl.catalogRepositoryProvider.get())

  /**
   * Combines the saved-program repository with the auth repository. Each call builds a new holder.
   */
  private fun localProgramHolder() = LocalProgramHolder(singletonCImpl.savedProgramRepositoryProvider.get(), singletonCImpl.authRepositoryProvider.get())
}
