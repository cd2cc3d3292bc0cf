/*
 * An immutable pair of a status text and an optional detail, printed in the connection listener's
 * log line.
 */
package app.commands;

/**
 * A change of the sync channel's connection status, with an optional detail text.
 */
public final class StatusInfo {
    public final String status;
    public final String detail;

    public StatusInfo(String status, String detail) {
        this.status = status;
        this.detail = detail;
    }

    /**
     * Both fields print inside quotes, and a null detail prints as null.
     */
    @Override
    public String toString() {
        return "StatusInfo{status='" + status + "', detail='" + detail + "'}";
    }
}
