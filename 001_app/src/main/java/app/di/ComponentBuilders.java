/*
 * Holds three builders that keep the parent objects they were made with and turn them into a new
 * child object on each build(). ActivityRetained builds an ActivityComponent from the
 * AppComponent. ForActivity builds a FeatureFlagsModule, and ForViewModel builds a
 * ViewModelComponent, both from the AppComponent and an ActivityComponent. Setters return the
 * builder so calls can chain, and they must run before build().
 */
package app.di;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * The generated builders of the program's child components: the activity-retained component per
 * activity (its configuration changes included), the activity component and a view model component
 * per view model, each from its parent.
 */
public final class ComponentBuilders {
    /**
     * The class only holds the nested builders and can't be instantiated.
     */
    private ComponentBuilders() {
    }

    public static final class ActivityRetained implements ActivityRetainedComponentBuilder {
        private final AppComponent appComponent;
        private SavedStateHandleHolder savedStateHandleHolder;

        public ActivityRetained(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            this.savedStateHandleHolder = holder;
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Each build() call makes a new ActivityComponent over the same AppComponent.
            return new ActivityComponent(appComponent);
        }
    }

    public static final class ForActivity implements ActivityComponentBuilder {
        private final AppComponent appComponent;
        private final ActivityComponent activityRetainedComponent;

        public ForActivity(AppComponent appComponent, ActivityComponent activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            return this;
        }

        @Override
        public FeatureFlagsModule build() {
            // Each build() call makes a new FeatureFlagsModule from the two parents given to the
            // constructor.
            return new FeatureFlagsModule(appComponent, activityRetainedComponent);
        }
    }

    public static final class ForViewModel implements ViewModelComponentBuilder {
        private final AppComponent appComponent;
        private final ActivityComponent activityRetainedComponent;
        /**
         * Null until savedStateHandle() is called. build() passes whatever value is set at that
         * moment.
         */
        private SavedStateHandle savedStateHandle;

        public ForViewModel(AppComponent appComponent, ActivityComponent activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            return new ViewModelComponent(appComponent, activityRetainedComponent, savedStateHandle);
        }
    }
}
