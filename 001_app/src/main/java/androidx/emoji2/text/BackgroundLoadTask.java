/*
 * Defers loading the default emoji font metadata until run() is called. Run then creates emoji2's
 * background default loader for the stored context and calls its doLoad with the callback and
 * executor given to the constructor. Constructing the task starts nothing, and each run creates a
 * new loader.
 */
package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Loads the default emoji font metadata on the given pool: emoji2's own background loader does the
 * work (it is package-private there, hence this class in its package).
 */
public final class BackgroundLoadTask implements Runnable {
    private final Context context;
    private final EmojiCompat.MetadataRepoLoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public BackgroundLoadTask(Context context, EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.context = context;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        new EmojiCompatInitializer.BackgroundDefaultLoader(context).doLoad(callback, executor);
    }
}
