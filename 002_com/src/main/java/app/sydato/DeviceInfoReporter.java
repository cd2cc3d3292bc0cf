/*
 * Builds a JSON device description (OS, orientation, model, form factor, memory, CPU, visibility,
 * widgets) and sends it as an "ixlelor.app.message" local broadcast. The constructor attaches an
 * ActivityLifecycleObserver when the Activity is a LifecycleOwner, a ConfigurationListener, and an
 * IxleLorReceiver for "ixlelor.bridge.ready". sendDeviceInfo skips sending when the JSON equals
 * the last one sent. The OS, CPU and memory parts are computed once and cached in fields. If
 * building the JSON fails, an error intent goes out instead.
 */
package app.sydato;

import overlay.BridgeEvent;
import app.player2.PlayerError;
import app.receivers.IxleLorReceiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import app.model3.AuthClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoReporter {

    public final ArrayList widgets;

    public ActivityLifecycleObserver lifecycleObserver;

    public final ConfigurationListener configListener;

    public final Activity activity;
    /**
     * Gates ConfigurationListener's updates; the constructor leaves it at its default of false.
     */
    public boolean isActive;
    public final IxleLorReceiver callback;
    /**
     * Sent as "active"; it is toggled on pause and resume by ActivityLifecycleObserver.
     */
    public boolean isVisible;

    /**
     * When positive, it is added to outgoing intents as "ixlelor.instanceId" so they can be
     * matched with BroadcastHelper.matchesInstance; the default 0 leaves the extra out.
     */
    public int instanceId;

    public JSONObject cpuCache;
    /**
     * Fixed at 1 by the constructor. In sendDeviceInfo, 3 forces landscape, 2 forces portrait, and
     * any other value follows the configuration.
     */
    public final int orientationMode;
    public String memoryCache;
    public JSONObject osInfo;
    /**
     * Holds the last JSON string broadcast, used to drop repeats that have not changed.
     */
    public String lastSentJson;

    public DeviceInfoReporter(final Activity activity) {
        AuthClient.tag("IxleLor");
        this.isVisible = true;
        this.widgets = new ArrayList();
        this.orientationMode = 1;
        this.activity = activity;
        // Lifecycle tracking is optional: for an Activity that is not a LifecycleOwner,
        // lifecycleObserver stays null and isVisible stays true.
        if (this.activity instanceof LifecycleOwner) {
            this.lifecycleObserver = new ActivityLifecycleObserver(this, this.activity);
            LifecycleOwner columnviewowner = (LifecycleOwner) this.activity;
            columnviewowner.getLifecycle().addObserver(this.lifecycleObserver);
        }

        this.configListener = new ConfigurationListener(this);
        this.activity.registerComponentCallbacks(this.configListener);
        this.callback = new IxleLorReceiver(this, 15);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ixlelor.bridge.ready");
        // Registered through BroadcastHelper so that either LocalBroadcastManager variant can be
        // used.
        BroadcastHelper.registerReceiver(this.activity, this.callback, filter);
    }

    public final JSONObject getCpuInfo() {
        // The cached object is returned from the second call on, even if building it stopped
        // partway.
        if (this.cpuCache != null) {
            return this.cpuCache;
        } else {
            JSONObject cpu = new JSONObject();

            try {
                JSONArray cores = new JSONArray();
                int numCores = Runtime.getRuntime().availableProcessors();

                for (int i = 0; i < numCores; ++i) {
                    try {
                        RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq", "r");
                        String maxFreq = reader.readLine();
                        long frequency = Long.parseLong(maxFreq);
                        // The sysfs value is in kHz, so dividing by 1000000 to two decimals gives
                        // GHz; for example, 2841600 becomes 2.84.
                        BigDecimal ghz = new BigDecimal(frequency)
                                .divide(new BigDecimal(1000000L), 2, RoundingMode.HALF_UP);
                        cores.put(ghz);
                        reader.close();
                    } catch (Exception e) {
                        // A core that cannot be read or parsed records 0, so the array keeps one
                        // entry per reported processor.
                        cores.put(0);
                    }
                }

                cpu.put("cores", cores);
                JSONArray abis = new JSONArray();
                String[] supportedAbis = Build.SUPPORTED_ABIS;
                String abi;
                int abiCount = supportedAbis.length;

                for (int index = 0; index < abiCount; ++index) {
                    abi = supportedAbis[index];
                    abis.put(abi);
                }

                cpu.put("abis", abis);
            } catch (Exception e) {

            }

            // If an exception stopped the build after the cores loop, this object lacks "abis" but
            // is still cached.
            this.cpuCache = cpu;
            return this.cpuCache;
        }
    }

    /**
     * Total RAM in decimal gigabytes as plain text with two decimals, cached after the first call;
     * for example, 3890000000 bytes gives "3.89". Without an ActivityManager, totalMem stays 0 and
     * "0.00" is cached.
     */
    public final String getMemoryInfo() {
        if (this.memoryCache != null) {
            return this.memoryCache;
        } else {
            ActivityManager am = (ActivityManager) this.activity.getSystemService("activity");
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            if (am != null) {
                am.getMemoryInfo(mi);
            }

            long totalRam = mi.totalMem;
            BigDecimal gigabytes = (new BigDecimal(totalRam)).divide(new BigDecimal(1000000000L), 2, RoundingMode.HALF_UP);
            this.memoryCache = gigabytes.toPlainString();
            return this.memoryCache;
        }
    }

    public static void sendDeviceInfo(final DeviceInfoReporter reporter, final Configuration configuration) {
        Activity activity = reporter.activity;

        try {
            JSONObject info = new JSONObject();
            // OS info is built on first use and then reused from the reporter.
            JSONObject os = reporter.osInfo;
            if (os == null) {
                os = new JSONObject();

                try {
                    os.put("name", "android");
                    os.put("version", Build.VERSION.RELEASE);
                } catch (JSONException ignored) {

                }

                reporter.osInfo = os;
            }

            info.put("os", os);
            int mode = reporter.orientationMode;
            // Landscape when mode is 3, or when mode is not 2 and the configuration reports
            // ORIENTATION_LANDSCAPE (2). With the constructor's mode of 1, this simply follows the
            // configuration.
            String oriential = mode != 3 && (mode == 2 || configuration.orientation != 2) ? "portrait" : "landscape";
            info.put("orientation", oriential);
            String device = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            // The prefix check is case-sensitive. Model "m1" from manufacturer "abc" becomes "ABC
            // M1", while model "abc m1" becomes "ABC M1" without a second prefix.
            if (!device.startsWith(manufacturer)) {
                device = manufacturer.toUpperCase() + " " + device.toUpperCase();
            } else {
                device = device.toUpperCase();
            }

            info.put("model", device);
            String type;
            // The low four bits are the UI mode type, where 4 is television and 7 is a VR headset.
            // Otherwise, a screen size class of large (3) or above counts as a tablet.
            switch (configuration.uiMode & 15) {
                case 4:
                    type = "tv";
                    break;
                case 7:
                    type = "xr";
                    break;
                default:
                    type = (configuration.screenLayout & 15) >= 3 ? "tablet" : "phone";
                    break;
            }

            info.put("type", type);
            info.put("sdk", "2.16.0");
            info.put("memory", reporter.getMemoryInfo());
            info.put("cpu", reporter.getCpuInfo());
            info.put("active", reporter.isVisible);
            // The widget list is turned into a JSONArray at send time, so it reflects whatever the
            // list holds now.
            info.put("widgets", new JSONArray(reporter.widgets));
            JSONObject event = new JSONObject();
            BridgeEvent keepAlive = BridgeEvent.APP_KEEPALIVE;
            event.put("event", "app.deviceinfo");
            event.put("metadata", info);
            String json = event.toString();
            // Comparing the full serialized event means a change in any field, such as visibility
            // or orientation, causes a send. lastSentJson is updated before the broadcast goes
            // out.
            if (!json.equals(reporter.lastSentJson)) {
                reporter.lastSentJson = json;
                Intent msg = new Intent("ixlelor.app.message");
                msg.putExtra("jsonString", json);
                if (reporter.instanceId > 0) {
                    msg.putExtra("ixlelor.instanceId", reporter.instanceId);
                }

                BroadcastHelper.sendBroadcast(activity, msg);
            }

        } catch (JSONException e) {
            // A JSONException while building sends an "ixlelor.bridge.error" intent carrying a
            // PlayerError instead, and lastSentJson is left unchanged.
            PlayerError error = new PlayerError(101, 200, 301, "Error sending device info");
            Intent errorEvent = new Intent("ixlelor.bridge.error");
            errorEvent.putExtra("error", error);
            if (reporter.instanceId > 0) {
                errorEvent.putExtra("ixlelor.instanceId", reporter.instanceId);
            }

            BroadcastHelper.sendBroadcast(activity, errorEvent);
        }
    }
}
