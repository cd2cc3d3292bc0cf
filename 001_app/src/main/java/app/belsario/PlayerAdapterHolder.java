/*
 * Keeps one AppAdapter reference fixed for the holder's lifetime.
 */
package app.belsario;

public final class PlayerAdapterHolder {
    public final AppAdapter adapter;

    public PlayerAdapterHolder(AppAdapter adapter) {
        this.adapter = adapter;
    }
}
