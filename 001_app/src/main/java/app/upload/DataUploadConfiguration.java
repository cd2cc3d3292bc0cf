/*
 * Value object for upload scheduling: an int frequency and a batch limit, plus three nanosecond
 * durations derived once in the constructor. Equality, hashing and toString use only the two
 * constructor values, because the durations follow from frequency.
 */
package app.upload;

import app.ui.TextFormat;

import strings.BuilderUtils;

import mapping.EnvironmentMapper;

public final class DataUploadConfiguration {

    public final int frequency;

    public final int maxBatchesPerUploadJob;

    public final long frequencyNanos;

    public final long tenFrequencyNanos;

    public final long halfFrequencyNanos;

    public DataUploadConfiguration(int frequency, int maxBatchesPerUploadJob) {
        this.frequency = frequency;
        this.maxBatchesPerUploadJob = maxBatchesPerUploadJob;
        // TextFormat.toNanos converts the frequency; the other two durations are ten and five
        // times that value. So 1,000,000,000 ns gives 10,000,000,000 and 5,000,000,000.
        this.frequencyNanos = TextFormat.toNanos(frequency);
        this.tenFrequencyNanos = frequencyNanos * 10L;
        this.halfFrequencyNanos = frequencyNanos * 5L;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataUploadConfiguration)) {
            return false;
        }
        DataUploadConfiguration o = (DataUploadConfiguration) other;
        return frequency == o.frequency
            && maxBatchesPerUploadJob == o.maxBatchesPerUploadJob;
    }

    @Override
    public int hashCode() {
        // Combines the two fields with the usual multiply-by-31 step, using the same fields as
        // equals.
        int result = EnvironmentMapper.hash(frequency);
        result = 31 * result + Integer.hashCode(maxBatchesPerUploadJob);
        return result;
    }

    @Override
    public String toString() {
        return BuilderUtils.appendField(
            new StringBuilder("DataUploadConfiguration(frequency=").append(TextFormat.toName(frequency))
                .append(", maxBatchesPerUploadJob="),
            maxBatchesPerUploadJob,
            ")"
        );
    }
}
