package app.config2;

import config.ConfigDb;

import logging.Logger2;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;


/**
 * Process-wide holder of the loaded ConfigStore plus the SDK and fetch modes; obtain it through
 * getInstance.
 */
public final class ConfigManager2 {

    public boolean initialised;
    public boolean initialising;
    public ConfigDb config;
    public CopyOnWriteArrayList listeners;
    /**
     * Fetch state code from 1 to 6; logConfigState names each code, and any other value logs as
     * null.
     */
    public volatile int mode;
    public volatile SdkMode sdkMode;
    public static ConfigManager2 instance;

    public ConfigManager2() {
        // Initialize the listener list
        this.listeners = new CopyOnWriteArrayList<>();
        // Created but never kept
        new CopyOnWriteArrayList<>();

        // Initialize mutable properties
        this.initialised = false;
        this.initialising = false;
        this.mode = 1; // 1 is CONFIG_FETCH_NOT_STARTED_MODE
        this.sdkMode = SdkMode.INACTIVE;
        this.config = null;
    }

    /**
     * Lazily creates one instance; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static ConfigManager2 getInstance() {
        if (instance == null) {
            synchronized (ConfigManager2.class) {
                if (instance == null) {
                    instance = new ConfigManager2();
                }
            }
        }
        return instance;
    }

    public final String getPubKey() throws ConfigException {
        // Refuses while initialising and expects config to be set already; unlike getSubKey, a
        // null key here is an error.
        if (initialising) throw new ConfigException();
        String pubKey = config.getPubKey();
        if (pubKey == null) throw new ConfigException();
        return pubKey;
    }

    /**
     * Returns the value of the key under items, if present.
     * @param key  Key under items containing the JSONObject
     * @param fallback  Value to return if the key is not found or is not a JSONObject.
     */
    public final JSONObject getJsonObject(String key, JSONObject fallback) {
        if (config != null) {
            JSONObject fullConfig = config.getFullConfig();
            if (fullConfig == null) {
                Logger2.warn("n", "Invalid full configuration");
            } else {
                // Prefixes data.items. and splits on dots, so key a.b yields the path [data,
                // items, a, b]; dots in a key therefore nest deeper.
                Object obj = JsonPath.find(
                        fullConfig, Arrays.asList("data.items.".concat(key).split("\\.")), 0
                );
                if (obj != null && obj instanceof JSONObject) {
                    return (JSONObject) obj;
                } else {
                    Logger2.warn("n", "The value for the key: " + key + " is not a json object");
                }
            }
        }
        // Also reached when config is null, and then nothing is logged.
        return fallback;
    }

    public final String getSubKey() throws ConfigException {
        if (initialising) throw new ConfigException();
        String subKey = config.getSubKey();
        // A missing sub key becomes an empty string rather than an exception.
        return subKey != null ? subKey : "";
    }

    public final JSONObject getFullConfig() {
        // Outside active mode callers get a fresh empty object, never null.
        if (!isActiveMode()) {
            return new JSONObject();
        }

        JSONObject fullConfig = config.getFullConfig();
        return fullConfig != null ? fullConfig : new JSONObject();
    }

    public final MetricsMap getMetricsConfig() {
        if (!isActiveMode()) {
            Logger2.error("c", "GetMetricsConfig failed");
            // sneakyThrow never returns, and the throw in front of it ends this branch under
            // Java's flow rules.
            throw sneakyThrow(new ConfigException());
        }
        ConcurrentHashMap metricsConfig = config.getMetricsConfig();
        return new MetricsMap(metricsConfig, 18);
    }

    public final boolean isActiveMode() {
        // Counts as inactive while INACTIVE or mid-initialisation, and each refusal logs the full
        // state.
        if (sdkMode == SdkMode.INACTIVE || initialising) {
            logConfigState("isActiveMode failed! isInitialising=" + initialising);
            return false;
        } else {
            return true;
        }
    }

    public final void logConfigState(String message) {
        Logger2.debug("c", "----------------------------------------------------");
        Logger2.debug("c", message);
        
        String modeString;
        switch (mode) {
            case 3:
                modeString = "CONFIG_SERVICE_MODE";
                break;
            case 4:
                modeString = "CONFIG_RECOVERY_MODE";
                break;
            case 5:
                modeString = "NO_CONFIG_MODE";
                break;
            case 1:
                modeString = "CONFIG_FETCH_NOT_STARTED_MODE";
                break;
            case 2:
                modeString = "CONFIG_FETCH_IN_PROGRESS_MODE";
                break;
            case 6:
                modeString = "CONFIG_DISABLED_MODE";
                break;
            default:
                modeString = "null";
                break;
        }
        Logger2.debug("c", "Config API Mode : " + modeString);
        Logger2.info("c", "SDK Mode : " + sdkMode);
        // Logs a newly built ConfigStore, not the current config field.
        Logger2.error("c", "Config DB : " + new ConfigDb(27));
        Logger2.debug("c", "----------------------------------------------------");
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the checked exception is thrown unchanged
        // without being declared.
        throw (T) throwable;
    }
}
