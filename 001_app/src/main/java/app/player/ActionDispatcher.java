/*
 * Stores the arguments of one composable call and replays that call when Compose restarts its
 * recompose scope. The kind field picks the target. Kind 0 calls PlayerUiKt.SubtitleText with
 * payload as a String, kind 1 calls T.U_2.a with payload as T.T_2, and any other kind calls
 * ChatScreenKt.MessageRow with payload as a ChatMessage. Every kind passes on the same two flags
 * and the stored modifier.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.chat.ui.ChatScreenKt;
import app.model.ChatMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda for one of several composables, selected by kind.
public final class ActionDispatcher implements Function2 {
    public final int kind;
    public final Object payload;
    public final boolean flagA;
    public final boolean flagB;
    public final Modifier player;

    /**
     * General constructor. The flags argument is accepted but not stored, so the changed value
     * used on restart is fixed per kind inside invoke.
     */
    public ActionDispatcher(Object payload, boolean flagA, boolean flagB, Modifier player, int flags, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flagA = flagA;
        this.flagB = flagB;
        this.player = player;
    }

    /**
     * Constructor with its own parameter order; it always sets kind to 1.
     */
    public ActionDispatcher(boolean flagA, Modifier player, boolean flagB, T.T_2 payload, int flags) {
        this.kind = 1;
        this.flagA = flagA;
        this.player = player;
        this.flagB = flagB;
        this.payload = payload;
    }

    @Override
    public Object invoke(Object arg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                String text = (String) this.payload;
                Composer composer = (Composer) arg;
                ((Integer) changedArg).intValue();
                // The changed value Compose hands in is only unboxed. The replay passes
                // updateChangedFlags(0x1) instead, and Compose reads that low bit as forcing the
                // callee to recompose rather than skip.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(0x1);
                PlayerUiKt.SubtitleText(text, this.flagA, this.flagB, this.player, composer, $changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) arg;
                ((Integer) changedArg).intValue();
                // Kind 1 passes a fixed mask of 0x31 instead of 0x1, so its callee receives extra
                // changed bits along with the force bit.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(0x31);
                T.U_2.a(this.flagA, this.player, this.flagB, (T.T_2) this.payload, composer, $changed);
                return Unit.INSTANCE;
            }
            // Every kind other than 0 and 1 lands here. The payload must be a ChatMessage and
            // player must be an l0.j_2, or the casts throw ClassCastException.
            default: {
                ChatMessage chatMessage = (ChatMessage) this.payload;
                Composer composer = (Composer) arg;
                ((Integer) changedArg).intValue();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(0x1);
                ChatScreenKt.MessageRow(chatMessage, this.flagA, this.flagB, (l0.j_2) this.player, composer, $changed);
                return Unit.INSTANCE;
            }
        }
    }
}
