/*
 * Coroutine body that copies a captured content item into a state holder and marks it loaded.
 * create copies the item and both holders, and invoke runs it once without suspending.
 */
package app.hub;

import callbacks.StateHolder;
import app.model.ContentItem;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinbase.Unit;
import results.ResultChecks;
import kotlinx.coroutines.CoroutineScope;

public final class SyncLoadedStateJob extends SuspendLambda implements Function2 {
    public final StateHolder<ContentItem> $state;
    public final StateHolder<Boolean> $stateLoaded;
    public final ContentItem $suspended;

    public SyncLoadedStateJob(ContentItem contentItem, StateHolder<ContentItem> stateHolder, StateHolder<Boolean> stateHolder2, Continuation continuation) {
        super(2, continuation);
        this.$suspended = contentItem;
        this.$state = stateHolder;
        this.$stateLoaded = stateHolder2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SyncLoadedStateJob(this.$suspended, this.$state, this.$stateLoaded, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncLoadedStateJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        ContentItem contentItem = this.$suspended;
        // A null item does nothing, so both the stored item and the loaded flag keep their
        // previous values.
        if (contentItem != null) {
            // The item is stored before the loaded flag turns true, so anything reacting to the
            // flag finds the item already in place.
            this.$state.setValue(contentItem);
            this.$stateLoaded.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
