/*
 * Frame timing record that adds total duration and overrun, both in nanoseconds, to the base frame
 * data. It provides value equality, hashing and a readable dump.
 */
package app.jank;

import java.util.ArrayList;

public final class FrameDataImpl extends FrameDataBase {
    public long overrunNanos;
    public long totalDurationNanos;

    @Override
    public final boolean equals(Object obj) {
        // Equality requires the same class, equal base fields, and equal total and overrun values.
        return (obj instanceof FrameDataImpl) && super.equals(obj) && this.totalDurationNanos == ((FrameDataImpl) obj).totalDurationNanos && this.overrunNanos == ((FrameDataImpl) obj).overrunNanos;
    }

    @Override
    public final int hashCode() {
        // The hash is ((base * 31 + hash(total)) * 31 + hash(overrun)), so both added fields
        // affect it.
        return Long.hashCode(this.overrunNanos) + ((Long.hashCode(this.totalDurationNanos) + (super.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        long j = this.frameStartNanos;
        long j2 = this.frameDurationUiNanos;
        long j3 = this.frameDurationCpuNanos;
        long j4 = this.totalDurationNanos;
        long j5 = this.overrunNanos;
        boolean z = this.isJank;
        Object list = this.states;
        StringBuilder sb = new StringBuilder();
        sb.append("FrameData(");
        sb.append("frameStartNanos=");
        sb.append(j);
        sb.append(", frameDurationUiNanos=");
        sb.append(j2);
        sb.append(", frameDurationCpuNanos=");
        sb.append(j3);
        // In the printed text, the labels frameDurationTotalNanos and frameOverrunNanos stand for
        // the fields totalDurationNanos and overrunNanos.
        sb.append(", frameDurationTotalNanos=");
        sb.append(j4);
        sb.append(", frameOverrunNanos=");
        sb.append(j5);
        sb.append(", isJank=");
        sb.append(z);
        sb.append(", states=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }

    public FrameDataImpl(ArrayList arrayList) {
        super(arrayList);
    }
}
