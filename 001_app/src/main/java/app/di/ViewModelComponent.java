/*
 * Per-view-model component that maps each of 15 view-model class names to its own
 * ViewModelSwitchingProvider, which Hilt's view-model factory uses to create the requested
 * instance. The constructor stores the AppComponent and the SavedStateHandle, then creates the
 * providers with both this component and the AppComponent. That gives them access to the app-wide
 * providers and to the saved state. It also builds ChannelCommands objects backed by the app-wide
 * watchHistory repository.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.chat.ChatRepository;

import app.continuation.ChannelCommands;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewModelComponent implements ViewModelFactoriesEntryPoint, GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {
    public final AppComponent component;
    /**
     * The SavedStateHandle given for the view model being created, kept for the providers below.
     */
    public final SavedStateHandle viewModelStore;
    /**
     * Field names do not describe the view models they build: each provider is tied to one class
     * name in getHiltViewModelMap, for example stateHandle to ShellViewModel and listState to
     * HomeViewModel.
     */
    public final ViewModelSwitchingProvider listState;
    public final ViewModelSwitchingProvider pagingState;
    public final ViewModelSwitchingProvider sortState;
    public final ViewModelSwitchingProvider scrollState;
    public final ViewModelSwitchingProvider refreshState;
    public final ViewModelSwitchingProvider searchState;
    public final ViewModelSwitchingProvider loadingState;
    public final ViewModelSwitchingProvider visibilityState;
    public final ViewModelSwitchingProvider filterState;
    public final ViewModelSwitchingProvider retryState;
    public final ViewModelSwitchingProvider selectionState;
    public final ViewModelSwitchingProvider errorState;
    public final ViewModelSwitchingProvider stateHandle;
    public final ViewModelSwitchingProvider playbackState;
    public final ViewModelSwitchingProvider gamesState;

    /**
     * Each field gets a SwitchingProvider whose index, 0 to 14, picks the value it builds. These
     * indexes are separate from the AppComponent ones. Assignment order is stateHandle first, then
     * loadingState, and so on, not the order the fields are declared.
     */
    public ViewModelComponent(AppComponent appComponent, ActivityComponent activityComponent, SavedStateHandle savedStateHandle) {
        this.component = appComponent;
        this.viewModelStore = savedStateHandle;
        // The index alone decides what a provider builds, so renumbering one changes which view
        // model a class name in getHiltViewModelMap receives.
        this.stateHandle = new ViewModelSwitchingProvider(appComponent, this, 0);
        this.loadingState = new ViewModelSwitchingProvider(appComponent, this, 1);
        this.scrollState = new ViewModelSwitchingProvider(appComponent, this, 2);
        this.listState = new ViewModelSwitchingProvider(appComponent, this, 3);
        this.pagingState = new ViewModelSwitchingProvider(appComponent, this, 4);
        this.sortState = new ViewModelSwitchingProvider(appComponent, this, 5);
        this.filterState = new ViewModelSwitchingProvider(appComponent, this, 6);
        this.searchState = new ViewModelSwitchingProvider(appComponent, this, 7);
        this.selectionState = new ViewModelSwitchingProvider(appComponent, this, 8);
        this.playbackState = new ViewModelSwitchingProvider(appComponent, this, 9);
        this.errorState = new ViewModelSwitchingProvider(appComponent, this, 10);
        this.retryState = new ViewModelSwitchingProvider(appComponent, this, 11);
        this.refreshState = new ViewModelSwitchingProvider(appComponent, this, 12);
        this.visibilityState = new ViewModelSwitchingProvider(appComponent, this, 13);
        this.gamesState = new ViewModelSwitchingProvider(appComponent, this, 14);
    }

    /** The view models hiltViewModel() can ask for, by class name, each with its provider. */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // Entries follow indexes 0 to 14 in order, and buildOrThrow rejects a repeated name. The
        // map is rebuilt on each call, but the providers placed in it are the same fields every
        // time.
        return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(15)
                .put("app.hub.ShellViewModel", stateHandle)
                .put("app.hub.PlaybackViewModel", loadingState)
                .put("app.player.FavoritesStoreViewModel", scrollState)
                .put("app.home.HomeViewModel", listState)
                .put("app.navigation2.DeepLinkViewModel", pagingState)
                .put("app.live.DetailsViewModel", sortState)
                .put("app.channels.ChannelsViewModel", filterState)
                .put("app.epg.TvGuideViewModel", searchState)
                .put("app.feed.FeedViewModel", selectionState)
                .put("app.consent.LegalViewModel", playbackState)
                .put("app.auth2.AuthViewModel", errorState)
                .put("app.video.list.ViewerViewModel", retryState)
                .put("app.consent.FavoritesViewModel", refreshState)
                .put("app.player.PlayerViewModel", visibilityState)
                .put("app.games.GamesViewModel", gamesState)
                .buildOrThrow());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Returns an empty map, so Hilt finds no assisted factory for any class here.
        return LazyClassKeyMap.of(ImmutableMap.<String, Object>of());
    }

    /**
     * Throws ClassCastException if the value from watchHistory is not a ChatRepository.
     */
    public final ChannelCommands createSettingsStore() {
        // watchHistory is shared across the app, so every store built here gets the same
        // repository instance. Only a new ChannelCommands is created on each call.
        return new ChannelCommands((ChatRepository) ((javax.inject.Provider) this.component.watchHistory).get());
    }
}
