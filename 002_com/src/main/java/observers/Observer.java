package observers;

/**
 * Observer type that NoOpListener implements; an observer needs no callbacks to be registered.
 */
public interface Observer {
}
