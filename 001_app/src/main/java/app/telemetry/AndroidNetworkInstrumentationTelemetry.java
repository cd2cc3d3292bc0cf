/*
 * Telemetry event recording the network instrumentation type as an int code: 1 is CRONET, 2 OKHTTP
 * and 3 LEGACY_OKHTTP. Equality compares the code, hashing delegates to EnvironmentMapper, and
 * toJson and toString map the code to the same three names.
 */
package app.telemetry;

import com.google.gson.u_2;
import com.google.gson.w_2;

import events.TelemetryEvent;

import mapping.EnvironmentMapper;

import strings.ObjectToString;

public final class AndroidNetworkInstrumentationTelemetry extends TelemetryEvent {
    public final int networkType;

    public AndroidNetworkInstrumentationTelemetry(int i) {
        super(0);
        ObjectToString.checkNotNull(i, "type");
        this.networkType = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AndroidNetworkInstrumentationTelemetry) && this.networkType == ((AndroidNetworkInstrumentationTelemetry) obj).networkType;
    }

    @Override
    public final int hashCode() {
        return EnvironmentMapper.hash(this.networkType);
    }

    @Override
    public final u_2 toJson() {
        u_2 u_2Var = new u_2();
        u_2Var.p("feature", "androidNetworkInstrumentation");
        int i = this.networkType;
        String type;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // A code outside 1 to 3 throws a NullPointerException here, while toString
                    // prints "null" for the same code.
                    throw null;
                }
                type = "LEGACY_OKHTTP";
            } else {
                type = "OKHTTP";
            }
        } else {
            type = "CRONET";
        }
        // The name is wrapped in a w_2 before being attached under the "type" key.
        u_2Var.m(new w_2(type), "type");
        return u_2Var;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AndroidNetworkInstrumentation(type=");
        int i = this.networkType;
        // Example: networkType 2 fails the first test, passes the second and prints OKHTTP.
        sb.append(i != 1 ? i != 2 ? i != 3 ? "null" : "LEGACY_OKHTTP" : "OKHTTP" : "CRONET");
        sb.append(")");
        return sb.toString();
    }
}
