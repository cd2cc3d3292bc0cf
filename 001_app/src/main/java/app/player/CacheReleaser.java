/*
 * Cleans up when a Compose DisposableEffect leaves composition by acting on the shared
 * SessionState from Defaults.primaryLazy, chosen by kind. Kind 0 only reads that state, kind 1
 * does nothing, and any other kind clears its session and walks its listeners.
 */
package app.player;

import androidx.compose.runtime.DisposableEffectResult;
import app.belsario.Defaults;
import app.belsario.PlayerAdapterHolder;
import app.belsario.SessionState;
import java.util.ArrayList;

// Releases the shared session state on dispose, selected by kind.
public final class CacheReleaser implements DisposableEffectResult {
    public final int kind;

    public CacheReleaser(int kind) {
        this.kind = kind;
    }

    private void reset() {
    }

    @Override
    public void dispose() {
        switch (this.kind) {
            case 0: {
                // Reading the Lazy value creates it on first access; getClass throws if the value
                // turned out null.
                Object state = Defaults.primaryLazy.getValue();
                ((SessionState) state).getClass();
                break;
            }
            case 1: {
                break;
            }
            default: {
                SessionState state = (SessionState) Defaults.primaryLazy.getValue();
                // The session reference is dropped, but the holders in listeners are only
                // null-checked here and stay in the list.
                state.session = null;
                for (PlayerAdapterHolder holder : (ArrayList<PlayerAdapterHolder>) state.listeners) {
                    holder.getClass();
                }
                break;
            }
        }
    }
}
