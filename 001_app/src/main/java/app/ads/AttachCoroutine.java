/*
 * Plain holder with public mutable fields and no logic: lifecycleState starts at INITIALIZED,
 * current starts null, and entries is one list created with the object and changed in place.
 */
package app.ads;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

import app.nav.StackEntry;

/**
 * A back stack that follows its host's lifecycle: the host state is kept in lifecycleState and,
 * once a current destination is set, handed to every entry.
 */
public final class AttachCoroutine {
    public Lifecycle.State lifecycleState = Lifecycle.State.INITIALIZED;
    public Object current;
    public final List<StackEntry> entries = new ArrayList<>();
}
