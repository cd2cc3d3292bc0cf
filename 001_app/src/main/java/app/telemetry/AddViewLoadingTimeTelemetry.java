/*
 * Telemetry event for the addViewLoadingTime feature whose only variable field is overwritten. The
 * noView and noActiveView values are fixed at false in JSON, hashing and text output. So two
 * instances differ only by overwritten, and equals, hashCode and toString all agree on that.
 */
package app.telemetry;

import com.google.gson.u_2;

import events.TelemetryEvent;

import hashing.HashCodes;

import strings.ObjectToString;

public final class AddViewLoadingTimeTelemetry extends TelemetryEvent {
    public final boolean overwritten;

    public AddViewLoadingTimeTelemetry(boolean z) {
        super(0);
        this.overwritten = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddViewLoadingTimeTelemetry)) {
            return false;
        }
        AddViewLoadingTimeTelemetry addViewLoadingTimeTelemetry = (AddViewLoadingTimeTelemetry) obj;
        // Only overwritten is compared, because the other two reported values are constants.
        return this.overwritten == addViewLoadingTimeTelemetry.overwritten;
    }

    @Override
    public final int hashCode() {
        // The false arguments stand for the fixed noView and noActiveView values. Because they are
        // constant, the result varies only with overwritten, which keeps it consistent with
        // equals.
        return Boolean.hashCode(this.overwritten) + HashCodes.combine(Boolean.hashCode(false) * 31, 31, false);
    }

    @Override
    public final u_2 toJson() {
        u_2 u_2Var = new u_2();
        u_2Var.p("feature", "addViewLoadingTime");
        // One Boolean.FALSE instance is reused for both constant flags.
        Boolean bool = Boolean.FALSE;
        u_2Var.o("no_view", bool);
        u_2Var.o("no_active_view", bool);
        u_2Var.o("overwritten", Boolean.valueOf(this.overwritten));
        return u_2Var;
    }

    @Override
    public final String toString() {
        return ObjectToString.appendAndFinish(new StringBuilder("AddViewLoadingTime(noView=false, noActiveView=false, overwritten="), this.overwritten, ")");
    }
}
