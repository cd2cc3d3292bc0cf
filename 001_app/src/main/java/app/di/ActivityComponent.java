/*
 * Holds the activity-retained scope of the Hilt graph: it keeps a reference to the
 * application-level AppComponent and creates one retained lifecycle object on first use. Activity
 * components are built from it through ComponentBuilders.ForActivity, which receives both this
 * component and the AppComponent.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public final class ActivityComponent implements ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent, ActivityRetainedComponent {
    public final AppComponent appComponent;
    public final dagger.internal.Provider handlerProvider;
    public final ActivityComponent self = this;

    public ActivityComponent(AppComponent appComponent2) {
        this.appComponent = appComponent2;
        // DoubleCheck keeps the first RetainedLifecycleImpl that HandlerFactory returns, so every
        // call to getActivityRetainedLifecycle gets that same object.
        this.handlerProvider = dagger.internal.DoubleCheck.provider(new HandlerFactory());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ComponentBuilders.ForActivity(appComponent, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) handlerProvider.get();
    }
}
