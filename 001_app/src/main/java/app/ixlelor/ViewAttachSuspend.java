/*
 * Coroutine body that attaches the controller's view. When run, it checks that its scope is still
 * active and, if so, calls attachView with the stored activity, container and tag, then completes
 * with Unit either way. scope is set only in create, so the body must be started through create or
 * invoke.
 */
package app.ixlelor;

import android.app.Activity;
import android.widget.FrameLayout;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ViewAttachSuspend extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final IxleLorController plugin;
    public final Activity activity;
    public final FrameLayout container;
    public final String tag;

    /**
     * Null on directly constructed instances, and filled with the launching scope by create.
     */
    public Object scope;

    public ViewAttachSuspend(IxleLorController ixleLorController, Activity activity, FrameLayout frameLayout, String string, Continuation continuation)
    {
        super(2, continuation);
        this.plugin = ixleLorController;
        this.activity = activity;
        this.container = frameLayout;
        this.tag = string;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation)
    {
        ViewAttachSuspend viewAttachSuspend = new ViewAttachSuspend(this.plugin, this.activity, this.container, this.tag, continuation);
        // The copy keeps the launching scope, so invokeSuspend can test for cancellation.
        viewAttachSuspend.scope = scope;
        return viewAttachSuspend;
    }

    @Override
    public final Object invoke(Object p0, Object p1)
    {
        return ((ViewAttachSuspend)create((CoroutineScope)p0, (Continuation)p1)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result)
    {
        CoroutineScope coroutineScope = (CoroutineScope)scope;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows before any view work.
        ResultKt.throwOnFailure(result);

        // If the scope was cancelled before the body ran, the view is not attached and the body
        // just returns Unit.
        if (!CoroutineScopeKt.isActive(coroutineScope))
        {
            return Unit.INSTANCE;
        }

        this.plugin.attachView(this.activity, this.container, this.tag);

        return Unit.INSTANCE;
    }
}
