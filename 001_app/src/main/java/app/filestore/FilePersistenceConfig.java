/*
 * Immutable value of seven numeric settings, six longs and one int, set once in the constructor.
 * Equality, hashing and the text form all cover the same seven fields, so two instances built from
 * equal arguments are equal, hash alike and print alike, and they can serve as map or set keys.
 */
package app.filestore;



public final class FilePersistenceConfig {
    public final long cleanupFrequencyThreshold;
    public final long maxBatchSize;
    public final long maxDiskSpace;
    public final long maxItemSize;
    public final int maxItemsPerBatch;
    public final long oldFileThreshold;
    public final long recentDelayMs;

    /**
     * The argument order differs from the field declaration order. Six of the parameters are
     * longs, so swapping two of them still compiles and silently stores the values in the wrong
     * fields.
     */
    public FilePersistenceConfig(long recentDelayMs, long maxBatchSize, long maxItemSize, int maxItemsPerBatch, long oldFileThreshold, long maxDiskSpace, long cleanupFrequencyThreshold) {
        this.recentDelayMs = recentDelayMs;
        this.maxBatchSize = maxBatchSize;
        this.maxItemSize = maxItemSize;
        this.maxItemsPerBatch = maxItemsPerBatch;
        this.oldFileThreshold = oldFileThreshold;
        this.maxDiskSpace = maxDiskSpace;
        this.cleanupFrequencyThreshold = cleanupFrequencyThreshold;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilePersistenceConfig)) {
            return false;
        }
        FilePersistenceConfig filePersistenceConfig = (FilePersistenceConfig) obj;
        // All seven fields are compared with primitive ==, and a null argument fails the
        // instanceof check and returns false.
        return this.recentDelayMs == filePersistenceConfig.recentDelayMs && this.maxBatchSize == filePersistenceConfig.maxBatchSize && this.maxItemSize == filePersistenceConfig.maxItemSize && this.maxItemsPerBatch == filePersistenceConfig.maxItemsPerBatch && this.oldFileThreshold == filePersistenceConfig.oldFileThreshold && this.maxDiskSpace == filePersistenceConfig.maxDiskSpace && this.cleanupFrequencyThreshold == filePersistenceConfig.cleanupFrequencyThreshold;
    }

    @Override
    public final int hashCode() {
        // The usual 31-multiplier chain starts from recentDelayMs and ends with
        // cleanupFrequencyThreshold, which is added without a multiplier. For example, with only
        // cleanupFrequencyThreshold = 1 and the others 0 the hash is 1. Overflow wraps silently in
        // int arithmetic.
        return Long.hashCode(this.cleanupFrequencyThreshold) + (Long.hashCode(this.maxDiskSpace) + (Long.hashCode(this.oldFileThreshold) + (Integer.hashCode(this.maxItemsPerBatch) + (Long.hashCode(this.maxItemSize) + (Long.hashCode(this.maxBatchSize) + Long.hashCode(this.recentDelayMs) * 31) * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        // The fields are printed in constructor order, e.g. FilePersistenceConfig(recentDelayMs=1,
        // maxBatchSize=2, ...).
        StringBuilder sb = new StringBuilder("FilePersistenceConfig(recentDelayMs=");
        sb.append(this.recentDelayMs);
        sb.append(", maxBatchSize=");
        sb.append(this.maxBatchSize);
        sb.append(", maxItemSize=");
        sb.append(this.maxItemSize);
        sb.append(", maxItemsPerBatch=");
        sb.append(this.maxItemsPerBatch);
        sb.append(", oldFileThreshold=");
        sb.append(this.oldFileThreshold);
        sb.append(", maxDiskSpace=");
        sb.append(this.maxDiskSpace);
        sb.append(", cleanupFrequencyThreshold=");
        return sb.append(this.cleanupFrequencyThreshold).append(")").toString();
    }
}
