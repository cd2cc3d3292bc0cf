package app.ads;

import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.adid.AdvertisingIdClient;
import app.emoji.MetadataLoader;
import app.emoji.NamedThreadFactory;
import app.inject.CachingProvider;
import app.logging.Logger2;
import app.media.MediaItemMapper;
import app.modules.CombinedFactory;
import app.modules.ModuleFactory;
import app.provider.ValueProvider;
import app.scheduling.SchedulerFactory;
import app.tasks2.MultiTask;
import app.transport.CompositeFactory;
import app.transport.ConstantFactory;
import app.transport.ExecutorFactory;
import app.transport.TransportComponent;
import app.uploading.InitializerFactory;
import app.uploading.UploaderFactory;
import app.workers.ContextWorker;
import app.workers.Worker;
import app.workers.WorkerFactory;
import app.workers.WorkerParams;

/**
 * Reads ad settings from Settings.Secure and also acts as a worker factory and metadata loader.
 */
public final class FireTvAdvertisingIdClient implements WorkerFactory, AdvertisingIdClient, MetadataLoader {

    public Context context;

    /**
     * The flag argument is accepted but never stored or read.
     */
    public FireTvAdvertisingIdClient(Context context, boolean flag) {
        this.context = context;
    }

    @Override
    public Worker createWorker(WorkerParams workerParams)  {
        // Every worker gets this client's context; the params are ignored.
        return new ContextWorker(context, 1);
    }

    /**
     * Wires the transport graph; needs a context, else throws IllegalStateException.
     */
    public TransportComponent buildComponents() {
        Context context = this.context;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        } else {
            TransportComponent assistedFactories = new TransportComponent();
            assistedFactories.executorProvider = CachingProvider.of(ExecutorFactory.INSTANCE);
            ModuleFactory networkRequestService = new ModuleFactory(context, 3);
            assistedFactories.contextProvider = networkRequestService;
            // Built from the context module, then combined with it into the registry provider.
            ModuleFactory throwableErrorMapper = new ModuleFactory(networkRequestService, 0);
            assistedFactories.registryProvider = CachingProvider.of(new CombinedFactory(networkRequestService, throwableErrorMapper, 0));
            ModuleFactory contextProvider = assistedFactories.contextProvider;
            assistedFactories.nameProvider = new ModuleFactory(contextProvider, 2);
            ValueProvider internetUpdateService = CachingProvider.of(new ModuleFactory(contextProvider, 1));
            ModuleFactory networkUpdateService = assistedFactories.nameProvider;
            // This one cached provider is shared by the scheduler, uploader and initializer, often
            // in several argument slots at once.
            ValueProvider internetConnectivityObserver = CachingProvider.of(new CombinedFactory(networkUpdateService, internetUpdateService, 1));
            assistedFactories.storeProvider = internetConnectivityObserver;
            ConstantFactory clock = new ConstantFactory(1);
            ModuleFactory applicationContext = assistedFactories.contextProvider;
            CompositeFactory internetConnectivityUpdateService = new CompositeFactory(
                    applicationContext, internetConnectivityObserver, clock, 1
            );
            ValueProvider networkConnectivityObserver = assistedFactories.executorProvider;
            ValueProvider registry = assistedFactories.registryProvider;
            SchedulerFactory scheduler = new SchedulerFactory(networkConnectivityObserver, registry, internetConnectivityUpdateService, internetConnectivityObserver, internetConnectivityObserver);
            UploaderFactory uploader = new UploaderFactory(applicationContext, registry, internetConnectivityObserver, internetConnectivityUpdateService, networkConnectivityObserver, internetConnectivityObserver, internetConnectivityObserver);
            InitializerFactory initializer = new InitializerFactory(networkConnectivityObserver, internetConnectivityObserver, internetConnectivityUpdateService, internetConnectivityObserver);
            // The runtime provider depends on every provider built above, so it must be assembled
            // last.
            assistedFactories.runtimeProvider = CachingProvider.of(
                    new CompositeFactory(scheduler, uploader, initializer, 0)
            );
            return assistedFactories;
        }
    }


    @Override
    public void initialize(MediaItemMapper builder) {
        NamedThreadFactory backgroundPriorityThreadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        // Zero core threads and at most one worker, so tasks run one at a time; the unbounded
        // deque means the single thread is never exceeded and nothing is rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0, 1,
                15, TimeUnit.SECONDS,
                new LinkedBlockingDeque(),
                backgroundPriorityThreadFactory
        );
        // Allows the pool thread to stop after 15 idle seconds, so no thread lingers once loading
        // is done.
        executor.allowCoreThreadTimeOut(true);
        // The task gets the executor so it can run further work on the same pool.
        executor.execute(
                new MultiTask(this, builder, executor, 3)
        );
    }

    @Override
    public String isLimitAdTrackingEnabled() {
        String result;
        try {
            result = String.valueOf(Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking") != 0);
        } catch (Exception e) {
            Logger2.warn("FireTvAdvertisingIdClient", "Error checking isLimitAdTrackingEnabled" + e.getMessage());
            result = "UNKNOWN";
        }
        Logger2.debug("FireTvAdvertisingIdClient", "Limit Ad tracking = " + result);
        return result;
    }

    @Override
    public String getAdvertisingId() {
        String result;
        String adId;

        adId = "UNKNOWN";
        try {
            adId = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        } catch (Exception e) {
            Logger2.debug("FireTvAdvertisingIdClient", e.getLocalizedMessage());
        }
        result = adId == null ? "UNKNOWN": adId;
        Logger2.debug("FireTvAdvertisingIdClient", "Advertising ID = " + result);
        return result;
    }

    /**
     * Leaves context null; buildComponents then throws, and the settings readers fall back to
     * their error paths.
     */
    public FireTvAdvertisingIdClient() {}

}
