/*
 * Ties the activity to the dependency graph. A lazily built component manager yields the
 * activity's component, a context-available listener injects the activity once through it, and
 * view models are created through the Hilt activity factory. During onCreate the
 * SavedStateHandleHolder is taken from the component manager and given creation extras when it
 * needs them. It is cleared again in onDestroy.
 */
package app.di;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.navigation2.ActivityInjector;

import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The generated Hilt base of MainActivity (BaseApplication's counterpart): owns the activity's
 * component, injects the activity as soon as it has a context and makes Hilt's factory the
 * default view model factory, so hiltViewModel() resolves through the program's graph.
 */
public abstract class BaseActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Set only in onCreate, when the application holds a generated component. It stays null
     * otherwise, which onDestroy checks before clearing.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Marked volatile so the double-checked locking in componentManager() publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected BaseActivity() {
        // Injection is registered in the constructor so it runs as soon as the activity has a
        // context. This means injected fields are ready for any onCreate code after
        // super.onCreate.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // The holder is given the activity's default view model creation extras only while it
            // reports itself invalid.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Checked again inside the lock, so two threads racing here build only one manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // The flag makes repeated calls do nothing. The cast requires the concrete activity to
            // be MainActivity; any other subclass throws ClassCastException here.
            injected = true;
            ((ActivityInjector) generatedComponent()).injectMainActivity((MainActivity) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view model lookups go through the graph, with the normal
        // factory kept as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
