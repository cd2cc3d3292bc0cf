/*
 * Click callback that turns enabledState off and then launches a RestoreScrollPosition coroutine
 * in the captured scope, using the captured lists, holder and density.
 */
package app.video.list;

import X.Z_2;
import X.a0_2;

import java.util.List;

public final class LaunchOnClick implements Eb.a_2 {
    public final dd.z_2 scope;
    public final a0_2 enabledState;
    public final Z_2 stateHolder;
    public final List items;
    public final List rows;
    public final List columns;
    public final I.z_2 density;
    public final List extras;

    public LaunchOnClick(
        dd.z_2 scope,
        a0_2 enabledState,
        Z_2 stateHolder,
        List items,
        List rows,
        List columns,
        I.z_2 density,
        List extras
    ) {
        this.scope = scope;
        this.enabledState = enabledState;
        this.stateHolder = stateHolder;
        this.items = items;
        this.rows = rows;
        this.columns = columns;
        this.density = density;
        this.extras = extras;
    }

    @Override
    public final Object invoke() {
        // The flag is cleared first, on the calling thread, before any coroutine is launched.
        this.enabledState.setValue(Boolean.FALSE);
        I.z_2 density = this.density;
        List extras = this.extras;
        Z_2 holder = this.stateHolder;
        List items = this.items;
        List rows = this.rows;
        List columns = this.columns;
        RestoreScrollPosition handler = new RestoreScrollPosition(holder, items, rows, columns, density, extras, null);
        // dd.B_2.v receives the scope, null, the handler and 3. Its return value is not kept, so
        // this callback neither waits for nor cancels the launched work.
        dd.B_2.v(this.scope, null, handler, 3);
        return qb.C_2.a;
    }
}
