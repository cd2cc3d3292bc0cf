/*
 * Clickable text span bound to an action given at construction. A click does no other work with
 * that action.
 */
package ui.text;

import richtext.AuthClient;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ActionClickableSpan extends ClickableSpan {
    public final AuthClient action;

    public ActionClickableSpan(AuthClient authClient) {
        this.action = authClient;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        // only checks that the action is set
        this.action.getClass();
    }
}
