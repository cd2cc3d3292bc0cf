/*
 * A back stack entry whose lifecycle helper is built with the entry itself. Its host state starts
 * at CREATED.
 */
package app.nav;

import androidx.lifecycle.Lifecycle;

import app.ads.EntryLifecycleHelper;

/** One back stack entry; its helper drives the entry's lifecycle. */
public final class StackEntry {
    public final EntryLifecycleHelper helper = new EntryLifecycleHelper(this);
    /**
     * Starts at CREATED and is changed only from outside this class.
     */
    public Lifecycle.State hostState = Lifecycle.State.CREATED;
}
