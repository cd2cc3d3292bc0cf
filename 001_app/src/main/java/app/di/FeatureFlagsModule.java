package app.di;

import com.google.common.collect.ImmutableMap;
import app.consent.ConfirmDialogKt;
import app.navigation2.ActivityInjector;
import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;

public final class FeatureFlagsModule implements ActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltViewModelFactory.ActivityCreatorEntryPoint, GeneratedComponent, ActivityComponent {
    public final AppComponent module;
    public final app.di.ActivityComponent componentHolder;

    public FeatureFlagsModule(AppComponent moduleComponent, app.di.ActivityComponent activityComponent) {
        this.module = moduleComponent;
        this.componentHolder = activityComponent;
    }

    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // The 14 passed here matches the capacity given to the builder on the next line.
        ImmutableMap.Builder<String, Boolean> intervals = ImmutableMap.builderWithExpectedSize(14);
        Boolean enabled = Boolean.TRUE;
        intervals.put("D5.e", enabled);
        intervals.put("D5.c0", enabled);
        intervals.put("A5.C", enabled);
        intervals.put("m5.a", enabled);
        intervals.put("z5.g", enabled);
        intervals.put("n5.t", enabled);
        intervals.put("o5.m", enabled);
        intervals.put("p5.B", enabled);
        intervals.put("s5.n", enabled);
        // These reads of MinWidthZero are unused; removing them changes nothing in the map.
        int minWidthZero = ConfirmDialogKt.MinWidthZero;
        intervals.put("B5.o", enabled);
        intervals.put("u5.t", enabled);
        intervals.put("x5.E", enabled);
        int minWidthZero2 = ConfirmDialogKt.MinWidthZero;
        intervals.put("B5.M", enabled);
        intervals.put("A5.U1", enabled);
        // The built map is immutable, so every flag set must be added before this call.
        ImmutableMap<String, Boolean> entries = intervals.buildOrThrow();
        return LazyClassKeyMap.of(entries);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ComponentBuilders.ForViewModel(module, componentHolder);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        activity.setBackgroundPlayerController(module.backgroundPlayerController());
    }
}
