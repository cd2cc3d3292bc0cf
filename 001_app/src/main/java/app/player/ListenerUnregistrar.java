/*
 * Undoes a registration when a Compose DisposableEffect is disposed; kind decides how listener is
 * taken off owner. Kinds 0 and 1 remove a PlayerLifecycleObserver from a lifecycle, and kinds 5
 * and 6 unregister component callbacks through the application context. Kind 7 removes a Function1
 * from a collection, and the other kinds call into fields of the owner. Both owner and listener
 * are stored as Object, so every cast in dispose holds only when they were passed with the types
 * their kind expects.
 */
package app.player;

import android.content.Context;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;
import app.analytics.Listener;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function1;

// Removes a previously registered listener or observer from its owner, selected by kind.
public final class ListenerUnregistrar implements DisposableEffectResult {
    /**
     * Fixed at construction. Any value above 12 falls to the default branch.
     */
    public final int kind;
    public final Object owner;
    public final Object listener;

    public ListenerUnregistrar(int kind, Object owner, Object listener) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void dispose() {
        switch (this.kind) {
            case 0: {
                ((LifecycleOwner) this.owner).getLifecycle().removeObserver((PlayerLifecycleObserver) this.listener);
                break;
            }
            case 1: {
                ((LifecycleOwner) this.owner).getLifecycle().removeObserver((PlayerLifecycleObserver) this.listener);
                break;
            }
            case 2: {
                ((E3.j_2) this.owner).h.j.c((F3.k_2) this.listener);
                break;
            }
            case 3: {
                // The owner's list is read at dispose time, so each entry present then is passed
                // to the listener's c call, including entries added after registration.
                for (E3.j_2 entry : (List<E3.j_2>) ((X.g1_2) this.owner).getValue()) {
                    ((F3.i_2) this.listener).b().c(entry);
                }
                break;
            }
            case 4: {
                ((K.a0_2) this.owner).c.j(this.listener);
                break;
            }
            // Unregistering goes through the application context, so these callbacks must have
            // been registered on that same context for the removal to take effect.
            case 5: {
                ((Context) this.owner).getApplicationContext().unregisterComponentCallbacks((M0.O_2) this.listener);
                break;
            }
            case 6: {
                ((Context) this.owner).getApplicationContext().unregisterComponentCallbacks((M0.P_2) this.listener);
                break;
            }
            case 7: {
                ((Collection) ((N.p_2) this.owner).c).remove((Function1) this.listener);
                break;
            }
            case 8: {
                E3.B_2 host = (E3.B_2) this.owner;
                // The cast fails unless an app.analytics Listener was stored for this kind.
                Listener registered = (Listener) this.listener;
                H3.i_2 registry = host.b;
                registry.q.remove(registered);
                break;
            }
            case 9: {
                ((g.b_2) this.owner).b((f.e_2) this.listener);
                break;
            }
            case 10: {
                ((g.b_2) this.owner).b((f.h_2) this.listener);
                break;
            }
            case 11: {
                ((z.H_2) this.owner).a.j((z.E_2) this.listener);
                break;
            }
            case 12: {
                ((z.w0_2) this.owner).j.remove((z.w0_2) this.listener);
                break;
            }
            default: {
                z.w0_2 holder = (z.w0_2) this.owner;
                z.q0_2 value = (z.q0_2) ((z.r0_2) this.listener).b.getValue();
                // Default branch. When the stored value is null nothing is removed; otherwise its
                // a field is used as the key taken out of holder.i.
                if (value != null) {
                    z.u0_2 key = value.a;
                    holder.i.remove(key);
                }
            }
        }
    }
}
