/*
 * Starts the two network fetches the SDK makes, the remote config and the IPv6 address lookup, and
 * hands background tasks to the shared scheduler. Both fetches take the same path: build a URL
 * whose seed is the current time in milliseconds, wrap a request with an 8000 ms timeout in a
 * BackoffCommand, set its retry fields, timeout and a ConfigDb(28) filter, then run it with a
 * ForwardingCallback holding the caller's listener and the URL. fetchApiConfig reads the static
 * configEnv and DeviceId.prefix at call time, so changes to them apply from the next fetch.
 */
package app.config3;

import app.commands.CommandCallback;

import app.config2.ConfigManager2;

import app.commands.BackoffCommand;
import app.commands.ForwardingCallback;
import app.commands.RetryableCommand;


import config.ConfigDb;

import android.util.Pair;

import java.util.Calendar;

import environment.EnvironmentMapper;

import remoteconfig.ConfigFetchCommand;
import remoteconfig.Ipv6FetchCommand;

import logging.Logger2;

import executors.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class SdkHolder {
    public static final ConfigDb clock = new ConfigDb(27);
    public static int configEnv = 1;

    public static void fetchApiConfig(CommandCallback listener) {
        Pair pair;
        RetryableCommand command;
        ConfigDb filter;
        String prefix = DeviceId.prefix;
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // The environment index selects the config endpoint.
        int envIndex = EnvironmentMapper.indexOf(configEnv);
        // Indexes 1, 2 and 3 pick fixed endpoints. Any other index uses the
        // app.secondScreen.configUrl system property, falling back to a built-in default.
        if (envIndex == 1) {
            pair = new Pair("http://api.backend.example/api/api-test/v1", null);
        }
        else if (envIndex == 2) {
            pair = new Pair("https://staging-config.backend.example/api/v2", null);
        }
        else if (envIndex == 3) {
            pair = new Pair("http://tools.backend.example/api/api-test/v1", null);
        }
        else {
            pair = new Pair(System.getProperty("app.secondScreen.configUrl", "https://config.backend.example/api/v2"), null);
        }
        // The second element of every pair built above is null, so baseExtra, and later urlExtra,
        // is null when handed to ConfigFetchCommand.
        String baseUrl = (String) pair.first;
        String baseExtra = (String) pair.second;
        clock.getClass();
        String appId = ConfigDb.appId;
        String deviceType = "unknown/unknown";
        // The device type segment stays unknown/unknown unless one of the branches below matches
        // the prefix.
        if (prefix == "firetv") {
            deviceType = "screen/firetv";
        }
        if (prefix == "android_tv") {
            deviceType = "screen/sony_android_tv";
        }
        if (prefix == "android") {
            deviceType = "remote/android";
        }
        ConfigManager2.getInstance().getClass();
        // Example: with base B, app id A, the android branch matched and the time 1000, the URL is
        // B/apps/A/remote/android?seed=1000&remote_device_id=android:<id>, where the last part
        // comes from DeviceId.getDeviceId.
        Pair urlPair = new Pair(String.format("%s/apps/%s/%s?seed=%d&remote_device_id=%s", baseUrl, appId, deviceType, timeInMillis, DeviceId.getDeviceId()), baseExtra);
        String url = (String) urlPair.first;
        String urlExtra = (String) urlPair.second;
        Logger2.log("a", "fetch url = " + url);
        RetryableCommand request = new ConfigFetchCommand(url, urlExtra);
        request.timeoutMillis = 8000;
        // The inner request keeps its own 8000 ms timeout. The wrapping BackoffCommand gets 120000
        // ms and both retry fields set to 7, whereas the IPv6 fetch uses 20000 ms and 2.
        command = new BackoffCommand(request);
        filter = new ConfigDb(28);
        command.maxRetries = 7;
        command.retryCount = 7;
        command.filter = filter;
        command.timeoutMillis = 120000L;
        // The first ForwardingCallback argument is 1 here and 2 in fetchIpv6Address.
        command.executeInternal(new ForwardingCallback(1, listener, url), true);
    }

    /**
     * Runs an SDK task on the shared background scheduler.
     */
    public static void execute(Runnable task) {
        Schedulers.scheduler.execute(task);
    }

    /**
     * Queues an SDK task on the shared background scheduler to run as soon as possible.
     */
    public static void schedule(Runnable task) {
        Schedulers.scheduler.schedule(task, 0L, TimeUnit.MILLISECONDS);
    }

    public static void fetchIpv6Address(CommandCallback listener) {
        // The seed changes between calls made in different milliseconds. The base address comes
        // from the app.secondScreen.ipUrl system property or a built-in default.
        String url = String.format("%s?seed=%d", System.getProperty("app.secondScreen.ipUrl", "https://ip.backend.example"), Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        Logger2.log("a", "Fetching IPv6 url = ".concat(url));
        RetryableCommand request = new Ipv6FetchCommand(url);
        request.timeoutMillis = 8000;
        RetryableCommand command = new BackoffCommand(request);
        ConfigDb filter = new ConfigDb(28);
        command.maxRetries = 2;
        command.retryCount = 2;
        command.filter = filter;
        command.timeoutMillis = 20000L;
        command.executeInternal(new ForwardingCallback(2, listener, url), true);
    }
}
