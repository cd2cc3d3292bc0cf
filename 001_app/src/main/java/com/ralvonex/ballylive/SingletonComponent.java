/*
 * Serves the singleton-scope entry points by casting itself to AppComponent and reading each
 * object from the matching SwitchingProviderKt provider. The concrete generated component must
 * therefore also be an AppComponent. Calls from TvApp.AppEntryPoint and from Hilt's
 * activity-retained manager land here, and each call asks the provider again.
 */
package com.ralvonex.ballylive;

import app.di.AppComponent;
import app.di.ComponentBuilders;
import app.di.SwitchingProviderKt;
import app.di.TvAppInjector;
import app.domain.AuthRepository;
import app.player.BackgroundPlayerController;
import app.viewercount.ViewerCountWebSocket;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import hub.prefs.HubPreferencesRepository;

/**
 * The generated singleton component's base: the entry points TvApp and Hilt's managers ask the
 * application's component for, served from AppComponent's providers.
 */
public abstract class SingletonComponent implements TvAppInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        TvApp.AppEntryPoint, GeneratedComponent, dagger.hilt.components.SingletonComponent {

    /**
     * This cast throws ClassCastException unless the concrete component extends AppComponent.
     */
    private AppComponent component() {
        return (AppComponent) this;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a new builder, bound to this component, on every call.
        return new ComponentBuilders.ActivityRetained(component());
    }

    @Override
    public AuthRepository authRepository() {
        return SwitchingProviderKt.getAuthRepositoryProvider(component()).get();
    }

    @Override
    public HubPreferencesRepository channelRepository() {
        return SwitchingProviderKt.getHubPreferencesProvider(component()).get();
    }

    @Override
    public ViewerCountWebSocket viewerCountWebSocket() {
        return SwitchingProviderKt.getViewerCountWebSocketProvider(component()).get();
    }

    /**
     * Unlike the accessors above, this one overrides nothing.
     */
    public BackgroundPlayerController backgroundPlayerController() {
        return SwitchingProviderKt.getBackgroundPlayerControllerProvider(component()).get();
    }
}
