package app.android;

import android.os.Looper;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Main dispatcher factory for Android: hands out the main-looper dispatcher.
 */
public final class AndroidDispatcherFactory implements MainDispatcherFactory {

    /** The main dispatcher runs on the main looper's handler. */
    @Override
    public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            throw new IllegalStateException("The main looper is not available");
        }
        return HandlerDispatcherKt.from(HandlerDispatcherKt.asHandler(mainLooper, true), null);
    }

    /** Preferred over any other main dispatcher factory on the class path. */
    @Override
    public int getLoadPriority() {
        return Integer.MAX_VALUE / 2;
    }

    @Override
    public String hintOnError() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }
}
