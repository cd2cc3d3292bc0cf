/*
 * Activity-scoped component that serves MainActivity and the Hilt view-model factory. It keeps the
 * AppComponent and the retained ActivityComponent, and hands both to
 * ComponentBuilders.ForViewModel so each view model component draws on the same graph. When Hilt
 * asks for its internal factory, it pairs that builder with a fixed set of view-model keys. It
 * also injects MainActivity with a background player controller taken from the AppComponent.
 */
package app.di;

import com.google.common.collect.ImmutableMap;
import app.consent.ConfirmDialogKt;
import app.navigation2.ActivityInjector;
import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;

public final class FeatureFlagsModule implements ActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, ActivityComponent {
    public final AppComponent module;
    public final app.di.ActivityComponent componentHolder;

    public FeatureFlagsModule(AppComponent moduleComponent, app.di.ActivityComponent activityComponent) {
        this.module = moduleComponent;
        this.componentHolder = activityComponent;
    }

    /**
     * Lists the 15 view models Hilt may create for this activity, keyed by class name and marked
     * true; LazyClassKeyMap lets the names stand in for Class keys. The names and their order
     * match ViewModelComponent.getHiltViewModelMap; a name added here but not there would be
     * allowed with no provider to build it.
     */
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // The builder is sized for the 15 view models added below.
        ImmutableMap.Builder<String, Boolean> intervals = ImmutableMap.builderWithExpectedSize(15);
        Boolean enabled = Boolean.TRUE;
        intervals.put("app.hub.ShellViewModel", enabled);
        intervals.put("app.hub.PlaybackViewModel", enabled);
        intervals.put("app.player.FavoritesStoreViewModel", enabled);
        intervals.put("app.home.HomeViewModel", enabled);
        intervals.put("app.navigation2.DeepLinkViewModel", enabled);
        intervals.put("app.live.DetailsViewModel", enabled);
        intervals.put("app.channels.ChannelsViewModel", enabled);
        intervals.put("app.epg.TvGuideViewModel", enabled);
        intervals.put("app.feed.FeedViewModel", enabled);
        int minWidthZero = ConfirmDialogKt.MinWidthZero;
        intervals.put("app.consent.LegalViewModel", enabled);
        intervals.put("app.auth2.AuthViewModel", enabled);
        intervals.put("app.video.list.ViewerViewModel", enabled);
        int minWidthZero2 = ConfirmDialogKt.MinWidthZero;
        intervals.put("app.consent.FavoritesViewModel", enabled);
        intervals.put("app.player.PlayerViewModel", enabled);
        intervals.put("app.games.GamesViewModel", enabled);
        // buildOrThrow throws IllegalArgumentException if a name was put twice, so a duplicated
        // entry fails on the first call instead of replacing the other.
        ImmutableMap<String, Boolean> entries = intervals.buildOrThrow();
        return LazyClassKeyMap.of(entries);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // A new builder on each call; passing both components lets the built ViewModelComponent
        // reach the app-wide providers.
        return new ComponentBuilders.ForViewModel(module, componentHolder);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Builds a fresh key map and a fresh builder on every call and passes both to Hilt's
        // factory.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        // Takes the controller from the AppComponent each time an activity is injected; no other
        // MainActivity member is set here.
        activity.setBackgroundPlayerController(module.backgroundPlayerController());
    }
}
