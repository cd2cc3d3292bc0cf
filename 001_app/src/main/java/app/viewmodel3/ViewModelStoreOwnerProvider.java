/*
 * Resolves the l0_2 for the current composition: the value provided through KEY if there is one,
 * otherwise the one Z_2.e returns for the current LocalView. Each branch opens and closes its own
 * replaceable group.
 */
package app.viewmodel3;

import androidx.compose.runtime.Composer;
import app.callbacks.ComposerImpl;
import app.callbacks.CompositionKey;
import app.core.CompositionLocals;

import android.view.View;

import androidx.lifecycle.Z_2;
import androidx.lifecycle.l0_2;

import com.valsafen.android.internal.theolive.utils.i_2;

public abstract class ViewModelStoreOwnerProvider {
    public static final CompositionKey KEY = new CompositionKey(new i_2(10));

    public static l0_2 getViewModelStoreOwner(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        l0_2 existingViewModelStoreOwner = (l0_2) composerImpl.consume(KEY);
        if (existingViewModelStoreOwner == null) {
            // fall back to the owner attached to the current view tree
            composerImpl.startReplaceableGroup(1260197608);
            View view = (View) composerImpl.consume(CompositionLocals.LocalView);
            l0_2 viewTreeViewModelStoreOwner = Z_2.e(view);
            composerImpl.endGroup(false);
            return viewTreeViewModelStoreOwner;
        }

        // An empty group is still opened here so that this branch keeps a group structure matching
        // the other one.
        composerImpl.startReplaceableGroup(1260196492);
        composerImpl.endGroup(false);
        return existingViewModelStoreOwner;
    }
}
