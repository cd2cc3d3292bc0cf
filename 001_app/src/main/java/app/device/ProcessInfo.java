/*
 * Immutable value object that records whether code runs in the main process; its equality, hash
 * and text form depend only on that flag.
 */
package app.device;

public final class ProcessInfo {
    public final boolean isMainProcess;
    public ProcessInfo(boolean isMainProcess) {
        this.isMainProcess = isMainProcess;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Returns false for null and for other types; any two instances with the same flag are
        // equal.
        return (obj instanceof ProcessInfo) &&
                isMainProcess == ((ProcessInfo) obj).isMainProcess;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isMainProcess);
    }

    @Override
    public final String toString() {
        return "ProcessInfo(isMainProcess="
                + isMainProcess
                + ")";
    }
}
