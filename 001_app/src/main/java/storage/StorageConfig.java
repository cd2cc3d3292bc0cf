/*
 * An immutable value holding four storage limits, with DEFAULT as a preset. Equality, hashing and
 * text output all cover the same four fields.
 */
package storage;

public final class StorageConfig {
    /**
     * Arguments follow constructor order: maxItemSize, maxItemsPerBatch, maxBatchSize,
     * oldBatchThreshold.
     */
    public static final StorageConfig DEFAULT = new StorageConfig(524288, 500, 4194304, 64800000);

    public final long maxItemSize;
    public final int maxItemsPerBatch;
    public final long maxBatchSize;
    public final long oldBatchThreshold;

    public StorageConfig(long maxItemSize, int maxItemsPerBatch, long maxBatchSize, long oldBatchThreshold) {
        this.maxItemSize = maxItemSize;
        this.maxItemsPerBatch = maxItemsPerBatch;
        this.maxBatchSize = maxBatchSize;
        this.oldBatchThreshold = oldBatchThreshold;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StorageConfig)) return false;
        StorageConfig that = (StorageConfig) o;
        if (maxItemSize != that.maxItemSize) return false;
        if (maxItemsPerBatch != that.maxItemsPerBatch) return false;
        if (maxBatchSize != that.maxBatchSize) return false;
        return oldBatchThreshold == that.oldBatchThreshold;
    }

    @Override
    public final int hashCode() {
        // Folds the fields as ((a*31 + b)*31 + c)*31 + d in declaration order. With every field 1,
        // each field hash is 1, giving ((31+1)*31+1)*31+1 = 30784.
        int result = Long.hashCode(maxItemSize) * 31;
        result = (Long.hashCode(maxBatchSize) + (Integer.hashCode(maxItemsPerBatch) + result) * 31) * 31;
        return result + Long.hashCode(oldBatchThreshold);
    }

    @Override
    public final String toString() {
        // The text is labelled FeatureStorageConfiguration and lists the fields in declaration
        // order.
        StringBuilder builder = new StringBuilder("FeatureStorageConfiguration(maxItemSize=").append(maxItemSize)
                .append(", maxItemsPerBatch=").append(maxItemsPerBatch).append(", maxBatchSize=").append(maxBatchSize)
                .append(", oldBatchThreshold=");
        return builder.append(oldBatchThreshold).append(")").toString();
    }
}
