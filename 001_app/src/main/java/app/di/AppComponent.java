/*
 * Builds the application-wide set of providers for the dependency graph around one
 * FireTvAdvertisingIdClient module. The constructor stores that module, then creates 42 providers,
 * indexes 0 to 41. Each provider is given this component and an index that BuilderUtils or
 * SwitchingProvider uses to decide what it builds. Other components read the public fields
 * directly: ViewModelComponent takes watchHistory, and FeatureFlagsModule calls
 * backgroundPlayerController on this class.
 */
package app.di;

import app.ads.FireTvAdvertisingIdClient;
import app.util.BuilderUtils;

import com.ralvonex.ballylive.SingletonComponent;

/**
 * Extending SingletonComponent supplies the members this class does not declare, such as the
 * backgroundPlayerController call made by FeatureFlagsModule.
 */
public final class AppComponent extends SingletonComponent {
    /**
     * Created from SwitchingProvider index 14 wrapped in DoubleCheck, not through BuilderUtils, so
     * the first value built is kept and shared.
     */
    public final dagger.internal.Provider settingsRepository;
    public final AppComponent self = this;
    /**
     * The module passed to the constructor; it is the only field here that is not a provider.
     */
    public final FireTvAdvertisingIdClient appModule;
    /**
     * Built by BuilderUtils with index 5; like settingsRepository and watchHistory, its name does
     * not carry its index.
     */
    public final dagger.internal.Provider storageManager;
    /**
     * Each providerN field is created with index N; the three named fields are the only
     * exceptions.
     */
    public final dagger.internal.Provider provider1;
    public final dagger.internal.Provider provider0;
    public final dagger.internal.Provider provider2;
    public final dagger.internal.Provider provider3;
    public final dagger.internal.Provider provider7;
    public final dagger.internal.Provider provider10;
    public final dagger.internal.Provider provider9;
    public final dagger.internal.Provider provider11;
    public final dagger.internal.Provider provider12;
    public final dagger.internal.Provider provider13;
    public final dagger.internal.Provider provider15;
    public final dagger.internal.Provider provider8;
    public final dagger.internal.Provider provider6;
    public final dagger.internal.Provider provider4;
    public final dagger.internal.Provider provider16;
    public final dagger.internal.Provider provider18;
    public final dagger.internal.Provider provider17;
    public final dagger.internal.Provider provider21;
    public final dagger.internal.Provider provider20;
    public final dagger.internal.Provider provider22;
    public final dagger.internal.Provider provider19;
    public final dagger.internal.Provider provider24;
    public final dagger.internal.Provider provider25;
    public final dagger.internal.Provider provider23;
    public final dagger.internal.Provider provider26;
    public final dagger.internal.Provider provider27;
    public final dagger.internal.Provider provider29;
    public final dagger.internal.Provider provider28;
    public final dagger.internal.Provider provider30;
    public final dagger.internal.Provider provider31;
    public final dagger.internal.Provider provider32;
    /**
     * SwitchingProvider index 33; ViewModelComponent.createSettingsStore casts its value to
     * ChatRepository, so index 33 must keep producing one.
     */
    public final dagger.internal.Provider watchHistory;
    public final dagger.internal.Provider provider34;
    public final dagger.internal.Provider provider35;
    public final dagger.internal.Provider provider36;
    public final dagger.internal.Provider provider37;
    public final dagger.internal.Provider provider38;
    public final dagger.internal.Provider provider39;
    public final dagger.internal.Provider provider41;
    public final dagger.internal.Provider provider40;

    /**
     * Providers are created in a fixed order, and each index selects what its provider builds.
     * Indexes 0 to 13 and 15 to 22 come from BuilderUtils.provider, while 14 and 23 to 41 are
     * SwitchingProviders wrapped by DoubleCheck.provider, as BuilderUtils.provider does too, so
     * every one hands out one shared instance, like the handler provider in ActivityComponent.
     * When adding or moving a provider, keep its index
     * unique and make sure anything it depends on is assigned first.
     */
    public AppComponent(FireTvAdvertisingIdClient directFireTvDeviceId) {
        // Set before any provider is handed this component, so none of them can find the module
        // still null.
        this.appModule = directFireTvDeviceId;
        // Creation order is not index order, here 1 before 0; following the rule above, check a
        // provider's dependencies before moving its line.
        this.provider1 = BuilderUtils.provider(this, 1);
        this.provider0 = BuilderUtils.provider(this, 0);
        this.provider2 = BuilderUtils.provider(this, 2);
        this.provider3 = BuilderUtils.provider(this, 3);
        this.provider7 = BuilderUtils.provider(this, 7);
        this.provider10 = BuilderUtils.provider(this, 10);
        this.provider9 = BuilderUtils.provider(this, 9);
        this.provider11 = BuilderUtils.provider(this, 11);
        this.provider12 = BuilderUtils.provider(this, 12);
        // Index 14 is created between 12 and 13.
        this.settingsRepository = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 14));
        this.provider13 = BuilderUtils.provider(this, 13);
        this.provider15 = BuilderUtils.provider(this, 15);
        this.provider8 = BuilderUtils.provider(this, 8);
        this.provider6 = BuilderUtils.provider(this, 6);
        // Index 5 lands in storageManager, created after 6 and before 4.
        this.storageManager = BuilderUtils.provider(this, 5);
        this.provider4 = BuilderUtils.provider(this, 4);
        this.provider16 = BuilderUtils.provider(this, 16);
        // 18 is created before 17, and below, 21 and 20 come before 22 and 19.
        this.provider18 = BuilderUtils.provider(this, 18);
        this.provider17 = BuilderUtils.provider(this, 17);
        this.provider21 = BuilderUtils.provider(this, 21);
        this.provider20 = BuilderUtils.provider(this, 20);
        this.provider22 = BuilderUtils.provider(this, 22);
        this.provider19 = BuilderUtils.provider(this, 19);
        // Every index from 23 to 41 uses SwitchingProvider with DoubleCheck; 24 and 25 are created
        // before 23.
        this.provider24 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 24));
        this.provider25 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 25));
        this.provider23 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 23));
        this.provider26 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 26));
        this.provider27 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 27));
        this.provider29 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 29));
        this.provider28 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 28));
        this.provider30 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 30));
        this.provider31 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 31));
        this.provider32 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 32));
        // Index 33 fills watchHistory, the field ViewModelComponent reads for its ChatRepository.
        this.watchHistory = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 33));
        this.provider34 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 34));
        this.provider35 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 35));
        this.provider36 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 36));
        this.provider37 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 37));
        this.provider38 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 38));
        this.provider39 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 39));
        this.provider41 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 41));
        // Index 40 is created last, after 41.
        this.provider40 = dagger.internal.DoubleCheck.provider(new SwitchingProvider(this, 40));
    }
}
