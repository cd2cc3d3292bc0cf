/*
 * Callback with one method, taking no arguments and returning nothing.
 */
package app.compat2;

/**
 * Told when a CancelSignal is canceled.
 */
public interface CancelListener {
    void onCancel();
}
