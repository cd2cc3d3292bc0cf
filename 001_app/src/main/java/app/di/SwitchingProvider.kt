/*
 * Maps integer ids to constructors for the app's shared objects, and adds typed accessor
 * properties on AppComponent over its raw providers. A get() resolves dependencies by calling
 * other accessors' get(), so one request can pull a chain: apiServiceProvider.get() runs id 1,
 * which asks okHttpClientProvider for id 0, which asks mixpanelManagerProvider for id 2.
 * Deployment values come from system properties, with fixed placeholder strings as the fallback.
 */
package app.di

import analytics.mixpanel.MixpanelManager
import analytics.mux.MuxMetadataBuilder
import android.content.Context
import app.channels.ChannelController
import app.chart.NotificationSender
import app.chat.CatalogRepository
import app.chat.ChatRepository
import app.chat.ChatIdentityStore
import app.chat.ClerkAuthRepository
import app.chat.GoogleTvRepository
import app.chat.LegalRepository
import app.chat.PubNubRepository
import app.chat.ProfileRepository
import app.chat.ProfileSearchSource
import app.chat.QrCodeRepository
import app.chat.SavedProgramRepository
import app.chat.ScheduleRepository
import app.content.ProgramWatchRepository
import app.data.ContentRepository
import app.domain.AuthRepository
import app.feed.FeedRepository
import app.hub.RewardsRepository
import app.ixlelor.IxleLorController
import app.network.ApiClient
import app.network.api.ChatApi
import app.player.BackgroundPlayerController
import app.player.FavoritesStore
import app.player.WatchProgressTracker
import app.viewercount.ViewerCountWebSocket
import diagnostics.DiagnosticLogger
import hub.prefs.HubPreferencesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient

/** The singleton component under the name the view model providers use. */
typealias SingletonCImpl = AppComponent

/** The view model component under the name the view model providers use. */
typealias ViewModelCImpl = ViewModelComponent

/**
 * Builds the singleton selected by [id] on get(); the component wraps each provider so every
 * singleton is built once and shared. Ids 5, 14 and 33 back AppComponent's named fields.
 */
class SwitchingProvider<T>(
  val component: AppComponent,
  val id: Int,
) : dagger.internal.Provider<T> {
  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    val c = component
    // Each branch constructs a new object on every call; only dependencies fetched through
    // component providers come from those providers. Ids with no branch, such as 21 or 27 to 32,
    // fall to else and throw AssertionError carrying the id.
    val instance: Any = when (id) {
      0 -> ApiClient.okHttpClient(c.mixpanelManagerProvider.get())
      1 -> ApiClient.chatApi(c.okHttpClientProvider.get())
      // apply runs initialize() before the manager is returned to any caller, including the HTTP
      // client built at id 0.
      2 -> MixpanelManager(c.context, setting("app.mixpanel.token", "YOUR_MIXPANEL_TOKEN"), setting("app.mixpanel.serverUrl", "https://api.mixpanel.com")).apply { initialize() }
      3 -> ClerkAuthRepository(c.apiServiceProvider.get())
      4 -> ProfileRepository(c.apiServiceProvider.get())
      5 -> HubPreferencesRepository(c.context)
      6 -> CatalogRepository(c.apiServiceProvider.get(), c.authRepositoryProvider.get())
      7 -> ScheduleRepository(c.apiServiceProvider.get())
      8 -> LegalRepository(c.apiServiceProvider.get())
      9 -> QrCodeRepository(c.apiServiceProvider.get())
      10 -> GoogleTvRepository(c.apiServiceProvider.get())
      // Constructs its own OkHttpClient() instead of taking the id-0 client from
      // okHttpClientProvider.
      11 -> ViewerCountWebSocket(
        c.apiServiceProvider.get(),
        OkHttpClient(),
        c.authRepositoryProvider.get(),
        DiagnosticLogger("ViewerCountWS"),
      )
      12 -> MuxMetadataBuilder(setting("app.mux.envKey", "YOUR_MUX_ENV_KEY"), c.mixpanelManagerProvider.get())
      13 -> BackgroundPlayerController(c.muxMetadataBuilderProvider.get())
      14 -> SavedProgramRepository(c.apiServiceProvider.get())
      15 -> ProfileSearchSource(c.apiServiceProvider.get(), c.profileRepositoryProvider.get())
      16 -> RewardsRepository(c.apiServiceProvider.get())
      17 -> ChannelController(c.apiServiceProvider.get())
      18 -> ContentRepository(c.googleTvRepositoryProvider.get(), c.apiServiceProvider.get())
      19 -> FavoritesStore()
      // The ProgramWatchRepository is built inline on each call rather than taken from a provider,
      // while the auth repository, player controller and app scope come from the component.
      20 -> WatchProgressTracker(
        ProgramWatchRepository(c.apiServiceProvider.get()),
        c.authRepositoryProvider.get(),
        c.backgroundPlayerControllerProvider.get(),
        c.appScopeProvider.get(),
      )
      22 -> FeedRepository(c.apiServiceProvider.get(), c.profileSearchSourceProvider.get())
      // Main-dispatcher scope with a SupervisorJob, so one failed child coroutine does not cancel
      // its siblings; id 20 receives it through appScopeProvider.
      23 -> CoroutineScope(SupervisorJob() + Dispatchers.Main)
      24 -> NotificationSender()
      // The preferences come from a ChatIdentityStore created on the spot; the subscribe key,
      // publish key and origin are read from system properties.
      25 -> PubNubRepository(
        c.apiServiceProvider.get(),
        c.authRepositoryProvider.get(),
        ChatIdentityStore(c.context).preferences,
        setting("app.pubnub.subscribeKey", "YOUR_PUBNUB_SUBSCRIBE_KEY"),
        setting("app.pubnub.publishKey", "YOUR_PUBNUB_PUBLISH_KEY"),
        setting("app.pubnub.origin", "https://ps.pndsn.com"),
      )
      26 -> IxleLorController()
      33 -> ChatRepository(c.apiServiceProvider.get(), c.profileRepositoryProvider.get())
      else -> throw AssertionError(id)
    }
    // The cast is unchecked: if T differs from what this id builds, the error surfaces only where
    // the caller uses the result.
    return instance as T
  }

  /** A deployment value (key, token) the build doesn't carry: a system property, else its placeholder. */
  private fun setting(key: String, placeholder: String): String = System.getProperty(key) ?: placeholder
}

/**
 * Context comes from the component's appModule; ids 2, 5 and 25 read it.
 */
val AppComponent.context: Context get() = appModule.context

/**
 * Only relabels the raw provider's type with nothing checked at runtime, so each accessor below
 * must name the type its field's branch actually builds.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> AppComponent.typed(provider: dagger.internal.Provider<*>) = provider as dagger.internal.Provider<T>

/**
 * Each accessor's declared type has to match its field's branch; okHttpClientProvider is typed
 * OkHttpClient, which only branch 0 returns.
 */
val AppComponent.okHttpClientProvider get() = typed<OkHttpClient>(provider0)
val AppComponent.apiServiceProvider get() = typed<ChatApi>(provider1)
val AppComponent.mixpanelManagerProvider get() = typed<MixpanelManager>(provider2)
/**
 * The same provider as mixpanelManagerProvider, so both names yield the single MixpanelManager
 * built by id 2.
 */
val AppComponent.analyticsTrackerProvider get() = mixpanelManagerProvider
val AppComponent.authRepositoryProvider get() = typed<AuthRepository>(provider3)
val AppComponent.profileRepositoryProvider get() = typed<ProfileRepository>(provider4)
val AppComponent.hubPreferencesProvider get() = typed<HubPreferencesRepository>(storageManager)
val AppComponent.catalogRepositoryProvider get() = typed<CatalogRepository>(provider6)
val AppComponent.scheduleRepositoryProvider get() = typed<ScheduleRepository>(provider7)
val AppComponent.legalRepositoryProvider get() = typed<LegalRepository>(provider8)
val AppComponent.qrCodeRepositoryProvider get() = typed<QrCodeRepository>(provider9)
val AppComponent.googleTvRepositoryProvider get() = typed<GoogleTvRepository>(provider10)
val AppComponent.viewerCountWebSocketProvider get() = typed<ViewerCountWebSocket>(provider11)
val AppComponent.muxMetadataBuilderProvider get() = typed<MuxMetadataBuilder>(provider12)
val AppComponent.backgroundPlayerControllerProvider get() = typed<BackgroundPlayerController>(provider13)
val AppComponent.savedProgramRepositoryProvider get() = typed<SavedProgramRepository>(settingsRepository)
val AppComponent.profileSearchSourceProvider get() = typed<ProfileSearchSource>(provider15)
val AppComponent.rewardsRepositoryProvider get() = typed<RewardsRepository>(provider16)
val AppComponent.channelControllerProvider get() = typed<ChannelController>(provider17)
val AppComponent.contentRepositoryProvider get() = typed<ContentRepository>(provider18)
val AppComponent.favoritesStoreProvider get() = typed<FavoritesStore>(provider19)
val AppComponent.watchProgressTrackerProvider get() = typed<WatchProgressTracker>(provider20)
val AppComponent.feedRepositoryProvider get() = typed<FeedRepository>(provider22)
val AppComponent.appScopeProvider get() = typed<CoroutineScope>(provider23)
val AppComponent.chatRepositoryProvider get() = typed<ChatRepository>(watchHistory)
val AppComponent.notificationSenderProvider get() = typed<NotificationSender>(provider24)
val AppComponent.pubNubRepositoryProvider get() = typed<PubNubRepository>(provider25)
val AppComponent.ixleLorControllerProvider get() = typed<IxleLorController>(provider26)
