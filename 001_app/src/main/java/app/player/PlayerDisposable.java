/*
 * Cleans up when a Compose DisposableEffect is disposed, with the work chosen by kind. Kind 0
 * resets the PlaybackController's playback parameters, kind 6 runs a Function0, and the default
 * closes a LiveHost connection. The remaining kinds act on fields of their target. target is
 * stored as Object, so it must have the type its kind casts to.
 */
package app.player;

import androidx.compose.runtime.DisposableEffectResult;
import app.live.host.LiveHost;
import kotlin.jvm.functions.Function0;

// Dispose handler whose action is selected by kind.
public final class PlayerDisposable implements DisposableEffectResult {
    public final int kind;
    public final Object target;

    public PlayerDisposable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void dispose() {
        switch (this.kind) {
            case 0: {
                PlaybackController.resetPlaybackParams((PlaybackController) this.target);
                break;
            }
            case 1: {
                ((K.w_2) this.target).d = null;
                break;
            }
            case 2: {
                K.M_2 holder = (K.M_2) this.target;
                D2.C_2 pending = holder.c;
                // The a field of the pending object is set false before holder.c is cleared. When
                // there is no pending object, only the clearing happens.
                if (pending != null) {
                    pending.a = false;
                }
                holder.c = null;
                break;
            }
            case 3: {
                ((K.I_2) this.target).f = true;
                break;
            }
            case 4: {
                ((M0.l0_2) this.target).b.invoke();
                break;
            }
            case 5: {
                k1.m_2 dialog = (k1.m_2) this.target;
                // dismiss runs before dialog.h.c is called.
                dialog.dismiss();
                dialog.h.c();
                break;
            }
            case 6: {
                ((Function0) this.target).invoke();
                break;
            }
            // Every kind above 6 ends here.
            default: {
                ((LiveHost) this.target).connection.close();
            }
        }
    }
}
