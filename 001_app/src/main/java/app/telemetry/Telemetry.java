/*
 * Value holder bundling device details, OS details, a usage TelemetryEvent and an ordered map of
 * extra properties. Equality, hashing and text are all built from these four fields. propertyNames
 * lists the keys device, os, type and usage.
 */
package app.telemetry;

import java.util.LinkedHashMap;

import events.TelemetryEvent;

public final class Telemetry {
    public static final String[] propertyNames = {"device", "os", "type", "usage"};
    public final DeviceInfo device;
    /**
     * A LinkedHashMap keeps insertion order, so toString lists extra properties in the order they
     * were added.
     */
    public final LinkedHashMap<String, Object> additionalProperties;
    public final OsInfo os;
    public final TelemetryEvent usage;

    public Telemetry(DeviceInfo deviceInfo, OsInfo osInfo, TelemetryEvent telemetryEvent, LinkedHashMap<String, Object> linkedHashMap) {
        this.device = deviceInfo;
        this.os = osInfo;
        this.usage = telemetryEvent;
        this.additionalProperties = linkedHashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Telemetry)) {
            return false;
        }
        Telemetry telemetry = (Telemetry) obj;
        // Each field of this object is dereferenced directly, so a null field here throws a
        // NullPointerException instead of comparing.
        return this.device.equals(telemetry.device) && this.os.equals(telemetry.os) && this.usage.equals(telemetry.usage) && this.additionalProperties.equals(telemetry.additionalProperties);
    }

    @Override
    public final int hashCode() {
        // Expands to device·31³ + os·31² + usage·31 + additionalProperties, the usual
        // 31-multiplier chain.
        return this.additionalProperties.hashCode() + ((this.usage.hashCode() + ((this.os.hashCode() + (this.device.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Telemetry(device=" + this.device + ", os=" + this.os + ", usage=" + this.usage + ", additionalProperties=" + this.additionalProperties + ")";
    }
}
