/*
 * A plain mutable holder; toString prints unset fields as null, for example
 * ConfigStatus{state=null, detail=null}.
 */
package status;

/**
 * The SDK's config status: a state and its detail. One shared instance is created at core init.
 */
public final class ConfigStatus {
    public static ConfigStatus instance;

    public String state;
    public String detail;

    @Override
    public String toString() {
        return "ConfigStatus{state=" + state + ", detail=" + detail + '}';
    }
}
