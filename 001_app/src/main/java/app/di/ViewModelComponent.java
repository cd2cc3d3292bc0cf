package app.di;

import androidx.lifecycle.SavedStateHandle;

import app.chat.ChatRepository;

import app.settings.SettingsStore;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewModelComponent implements ViewModelFactoriesEntryPoint, GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {
    public final AppComponent component;
    public final SavedStateHandle viewModelStore;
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

    /**
     * Each field gets a SwitchingProvider whose index, 0 to 13, picks the value it builds. These
     * indexes are separate from the AppComponent ones. Assignment order is stateHandle first, then
     * loadingState, and so on, not the order the fields are declared.
     */
    public ViewModelComponent(AppComponent appComponent, ActivityComponent activityComponent, SavedStateHandle savedStateHandle) {
        this.component = appComponent;
        this.viewModelStore = savedStateHandle;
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
    }

    public final SettingsStore createSettingsStore() {
        // watchHistory is shared across the app, so every store built here gets the same
        // repository instance. Only a new SettingsStore is created on each call.
        return new SettingsStore((ChatRepository) ((javax.inject.Provider) this.component.watchHistory).get());
    }
}
