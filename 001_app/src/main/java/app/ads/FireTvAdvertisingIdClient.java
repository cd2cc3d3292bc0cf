/*
 * Reads the platform advertising ID and limit-ad-tracking setting from secure settings, and
 * returns the text "UNKNOWN" instead of throwing when a value cannot be read. The same object,
 * holding one Context, also acts as a worker factory and as an emoji metadata loader that runs its
 * load on a short-lived background thread. It also builds a transport component from the
 * datatransport runtime's provider factories. Every method reads the context field, so it must be
 * set before use: buildComponents checks this, and the settings readers catch the resulting
 * failure.
 */
package app.ads;

import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.emoji2.text.BackgroundLoadTask;
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoader;
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback;
import app.adid.AdvertisingIdClient;
import app.emoji.NamedThreadFactory;
import app.transport.TransportComponent;
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;
import javax.inject.Provider;
import logging.Logger2;
import app.workers.ContextWorker;
import app.workers.Worker;
import app.workers.WorkerFactory;
import app.workers.WorkerParams;

public final class FireTvAdvertisingIdClient implements WorkerFactory, AdvertisingIdClient, MetadataRepoLoader {

    /**
     * Shared by every method. The no-argument constructor leaves it null, in which case
     * buildComponents throws and the settings readers fall back to "UNKNOWN".
     */
    public Context context;

    /**
     * The boolean argument is not stored; only the context is kept.
     */
    public FireTvAdvertisingIdClient(Context context, boolean flag) {
        this.context = context;
    }

    @Override
    public Worker createWorker(WorkerParams workerParams)  {
        return new ContextWorker(context, 1);
    }

    /**
     * Wires the transport dependency graph by hand. Each provider is created only after the
     * providers it takes, so reordering these statements would pass providers that do not exist
     * yet. A provider wrapped in DoubleCheck.provider hands out one instance, created on first
     * request; the others create a new object per request.
     */
    public TransportComponent buildComponents() {
        Context context = this.context;
        // Fails at once with a message naming the Context class, instead of building providers
        // that would fail later.
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        } else {
            TransportComponent assistedFactories = new TransportComponent();
            assistedFactories.executorProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
            Provider networkRequestService = InstanceFactory.create(context);
            assistedFactories.contextProvider = networkRequestService;
            // The creation context and the event store each get their own event-clock and
            // uptime-clock factory instances from the time module.
            Provider throwableErrorMapper = CreationContextFactory_Factory.create(networkRequestService, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create());
            assistedFactories.registryProvider = DoubleCheck.provider(MetadataBackendRegistry_Factory.create(networkRequestService, throwableErrorMapper));
            Provider contextProvider = assistedFactories.contextProvider;
            assistedFactories.nameProvider = EventStoreModule_PackageNameFactory.create(contextProvider);
            // The schema manager is memoized so every user of the store shares one instance; it
            // takes the context plus the database-name and schema-version factories.
            Provider internetUpdateService = DoubleCheck.provider(SchemaManager_Factory.create(contextProvider, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create()));
            Provider networkUpdateService = assistedFactories.nameProvider;
            // This one memoized event store provider is stored on the component and is also passed
            // below for several parameters of the scheduler, the uploader and the initializer, so
            // all of them share a single store.
            Provider internetConnectivityObserver = DoubleCheck.provider(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), internetUpdateService, networkUpdateService));
            assistedFactories.storeProvider = internetConnectivityObserver;
            Provider clock = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create());
            Provider applicationContext = assistedFactories.contextProvider;
            Provider internetConnectivityUpdateService = SchedulingModule_WorkSchedulerFactory.create(
                    applicationContext, internetConnectivityObserver, clock, TimeModule_UptimeClockFactory.create()
            );
            Provider networkConnectivityObserver = assistedFactories.executorProvider;
            Provider registry = assistedFactories.registryProvider;
            Provider scheduler = DefaultScheduler_Factory.create(networkConnectivityObserver, registry, internetConnectivityUpdateService, internetConnectivityObserver, internetConnectivityObserver);
            Provider uploader = Uploader_Factory.create(applicationContext, registry, internetConnectivityObserver, internetConnectivityUpdateService, networkConnectivityObserver, internetConnectivityObserver, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), internetConnectivityObserver);
            Provider initializer = WorkInitializer_Factory.create(networkConnectivityObserver, internetConnectivityObserver, internetConnectivityUpdateService, internetConnectivityObserver);
            // The runtime is memoized last because it depends on the scheduler, uploader and
            // initializer built just above.
            assistedFactories.runtimeProvider = DoubleCheck.provider(
                    TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), scheduler, uploader, initializer)
            );
            return assistedFactories;
        }
    }


    @Override
    public void load(MetadataRepoLoaderCallback builder) {
        NamedThreadFactory backgroundPriorityThreadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0, 1,
                15, TimeUnit.SECONDS,
                new LinkedBlockingDeque(),
                backgroundPriorityThreadFactory
        );
        // Lets idle threads time out, so the pool holds no thread once the work is done.
        executor.allowCoreThreadTimeOut(true);
        executor.execute(
                new BackgroundLoadTask(context, builder, executor)
        );
    }

    @Override
    public String isLimitAdTrackingEnabled() {
        String result;
        try {
            // getInt without a default throws when the setting is absent, and control then passes
            // to the catch below.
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

        // Set before the read so that a thrown read leaves this fallback in place.
        adId = "UNKNOWN";
        try {
            adId = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        } catch (Exception e) {
            Logger2.debug("FireTvAdvertisingIdClient", e.getLocalizedMessage());
        }
        // getString returns null for an absent setting, and null is mapped to the same fallback as
        // a failed read.
        result = adId == null ? "UNKNOWN": adId;
        Logger2.debug("FireTvAdvertisingIdClient", "Advertising ID = " + result);
        return result;
    }

    public FireTvAdvertisingIdClient() {}

}
