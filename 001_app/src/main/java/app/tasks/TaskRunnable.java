/*
 * Runnable that switches on kind to one of many unrelated deferred actions, reading its two
 * untyped slots first and second as whatever that case needs, so each kind must be built with
 * matching argument types or run fails with ClassCastException. Several cases complete or feed a
 * future with a value or a throwable, case 8 drains a TaskQueue in batches and uses first as its
 * cursor, and others forward callbacks, update registries or stop an activity by reflection. Cases
 * wrapped in rethrow$ let any throwable, checked ones included, leave run unchanged.
 */
package app.tasks;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Worker;

import com.google.android.gms.internal.atv_ads_framework.zzaa;
import com.google.android.gms.internal.atv_ads_framework.zzad;
import com.google.android.gms.internal.atv_ads_framework.zzf;
import com.google.android.gms.internal.atv_ads_framework.zzx;
import com.google.android.gms.internal.atv_ads_framework.zzz;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.coroutines.CoroutineLaunchKt;

import app.typeface.CallbackHolder;

import app.flows.ContinuationRef;

import app.workers.ConnectingStatus;
import app.workers.Registry;

import app.fonts.FontCallback;

import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import app.media.ControllerStatus;
import app.media.StreamUrlRepository;

import kotlin.coroutines.Continuation;

import app.work.WorkResult;
import app.futures.FutureHolder;
import app.futures.CancelledState;
import app.dispatch.TaskQueue;
import app.dispatch.QueueHelper;
import app.loader.LoadTask;
import app.widget.WidgetHost;
import app.plugins.WidgetManager;
import app.session.SessionHolder;
import app.queueing.QueueHolder;
import app.items.Item;
import app.continuations.ContinuationHelper;
import app.keys.KeyUtils;
import app.serial.SyncHolder;
import app.strings.BuilderUtils;
import app.recreate.RecreationCallbacks;
import app.recreate.RecreatorHolder;
import app.foreground.ForegroundNotifier;
import app.foreground.ForegroundUpdateTask;
import app.foreground.ForegroundWorkRunnable;

public final class TaskRunnable implements Runnable {
    public final int kind;
    /**
     * Left non-final only for case 8, which stores each polled task here.
     */
    public Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Runs second and then, even when it throws, calls scheduleNext on the SyncHolder in first
     * while holding its lock, so the next step is scheduled on success and failure alike and the
     * failure still propagates after the finally block.
     */
    private final void runAndUnlock() {
        try {
            ((Runnable) this.second).run();
        } finally {
            SyncHolder syncHolder = (SyncHolder) this.first;
            synchronized (syncHolder.lock) {
                syncHolder.scheduleNext();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    CallbackHolder callbackHolder = (CallbackHolder) this.first;
                    FontCallback fontCallback = (FontCallback) callbackHolder.callback;
                    if (fontCallback != null) {
                        fontCallback.onFontLoaded((android.graphics.Typeface) this.second);
                    }
                    return;
                } catch (Throwable th2) {
                    throw rethrow$(th2);
                }
            case 1:
                try {
                    ((IxleLorBridge) this.first).accept(this.second);
                    return;
                } catch (Throwable th3) {
                    throw rethrow$(th3);
                }
            case 2:
                try {
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.first;
                    Context context = (Context) this.second;
                    try {
                        taskCompletionSource.setResult(zzad.zzc(context));
                        return;
                    } catch (RuntimeException e) {
                        // On a RuntimeException an event built from zzx.zzb is recorded through
                        // zzf before the task is failed with that same exception, so listeners get
                        // the original error; other throwables skip both and reach the outer
                        // rethrow.
                        zzf eventLogger = zzf.zza(context);
                        zzz eventBuilder = zzaa.zza();
                        eventBuilder.zzb(zzx.zzb);
                        eventLogger.zzc((zzaa) eventBuilder.zzi());
                        taskCompletionSource.setException(e);
                        return;
                    }
                } catch (Throwable th4) {
                    throw rethrow$(th4);
                }
            case 3:
                try {
                    ((QueueHolder) this.second).queue.put((Item) this.first);
                    return;
                } catch (InterruptedException unused) {
                    // Restores the interrupt status that the exception cleared so code further up
                    // can still see it; the item is not queued.
                    Thread.currentThread().interrupt();
                    return;
                }
            case 4:
                // Resumes the continuation that ContinuationHelper.intercepted returns for first,
                // using the value m0.m_2.g builds from the throwable in second.
                ContinuationHelper.intercepted((Continuation) (ContinuationRef) this.first).resumeWith(m0.m_2.g((Throwable) this.second));
                return;
            case 5:
                // getClass throws NullPointerException when second is null, otherwise the
                // IllegalStateException is thrown; either way the catch hands that throwable to
                // first.j, so first receives a throwable on every run.
                try {
                    ((Worker) this.second).getClass();
                    throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                } catch (Throwable th6) {
                    ((s4.j_2) this.first).j(th6);
                    return;
                }
            case 6:
                // A future already holding CancelledState is left alone and first is not waited
                // on.
                if (((FutureHolder) ((ConnectingStatus) this.second).future).value instanceof CancelledState) {
                    return;
                }
                // On success the wrapper's future receives clock.now() through k; any throwable,
                // including one from first.get, goes to its j instead.
                try {
                    ((s4.j_2) this.first).get();
                    h4.m_2 workLogger = h4.m_2.c();
                    String workTag = ConnectingStatus.TAG;
                    String workName = ((ConnectingStatus) this.second).status.id;
                    workLogger.getClass();
                    ConnectingStatus runningWrapper = (ConnectingStatus) this.second;
                    runningWrapper.future.k(runningWrapper.clock.now());
                    return;
                } catch (Throwable th7) {
                    ((ConnectingStatus) this.second).future.j(th7);
                    return;
                }
            case 7:
                ConnectingStatus wrapper = (ConnectingStatus) this.second;
                String workDescription = (String) this.first;
                // The finally block calls finishWork on every path, the early returns for
                // cancellation, failure and a null result included, so it runs once per run of
                // this case.
                try {
                    WorkResult result;
                    try {
                        result = (WorkResult) ((FutureHolder) wrapper.future).get();
                    } catch (CancellationException cancellation) {
                        // Cancellation is logged with Log.i only when cancelLogger.a is at most 4,
                        // and wrapper.result is left unset.
                        h4.m_2 cancelLogger = h4.m_2.c();
                        String cancelTag = ConnectingStatus.TAG;
                        if (cancelLogger.a <= 4) {
                            Log.i(cancelTag, workDescription + " was cancelled", cancellation);
                        }
                        return;
                    } catch (InterruptedException | ExecutionException failure) {
                        h4.m_2.c().b(ConnectingStatus.TAG, workDescription + " failed because it threw an exception/error", failure);
                        return;
                    }
                    // A null result is reported and not stored, so wrapper.result stays as it was.
                    if (result == null) {
                        h4.m_2.c().a(ConnectingStatus.TAG, wrapper.status.id + " returned a null result. Treating it as a failure.");
                        return;
                    }
                    h4.m_2 resultLogger = h4.m_2.c();
                    String resultTag = ConnectingStatus.TAG;
                    String resultName = wrapper.status.id;
                    result.toString();
                    resultLogger.getClass();
                    wrapper.result = result;
                    return;
                } finally {
                    wrapper.finishWork();
                }
            case 8:
                try {
                    int i = 0;
                    while (true) {
                        // A throwing task goes to handleCoroutineException with ub.j_2.a and the
                        // loop carries on, so one failure does not stop the drain.
                        try {
                            ((Runnable) this.first).run();
                        } catch (Throwable th8) {
                            CoroutineLaunchKt.handleCoroutineException(ub.j_2.a, th8);
                        }
                        Runnable next = ((TaskQueue) this.second).poll();
                        if (next == null) {
                            return;
                        }
                        // Keep the pending task on the field so a re-dispatched run continues from it.
                        this.first = next;
                        // i counts polled tasks and is never reset, so from 16 on the check below
                        // runs after every task. Example: the initial task plus 15 polled ones
                        // make 16 runs, i becomes 16 with the 17th task held in first, and
                        // casState is tried.
                        i++;
                        if (i >= 16) {
                            TaskQueue queue = (TaskQueue) this.second;
                            // When casState succeeds this runnable passes itself to setState and
                            // returns with the pending task still in first; when it fails the loop
                            // keeps running tasks in this call.
                            if (QueueHelper.casState(queue.queueState, queue)) {
                                QueueHelper.setState(queue.queueState, queue, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Reached only when poll, the queue helpers or the exception handler throw,
                    // since task failures are caught inside; the queue counter is decremented
                    // under its lock before the throwable propagates.
                    TaskQueue failedQueue = (TaskQueue) this.second;
                    synchronized (failedQueue.lock) {
                        TaskQueue.UPDATER.decrementAndGet(failedQueue);
                    }
                    throw th;
                }
            case 9:
                j4.a_2 tracker = (j4.a_2) this.second;
                ControllerStatus trackerStatus = (ControllerStatus) this.first;
                h4.m_2 trackerLogger = h4.m_2.c();
                int trackerFlags = j4.a_2.d;
                ControllerStatus[] statuses = {trackerStatus};
                trackerLogger.getClass();
                tracker.a.d(statuses);
                return;
            case 10:
                try {
                    LoadTask loadTask = (LoadTask) this.second;
                    Object loadResult = this.first;
                    // A set cancelled flag routes the result to dispatchOnCancelled instead of
                    // dispatchOnLoadComplete; either way the same result object is handed over.
                    if (loadTask.cancelled.get()) {
                        loadTask.listener.dispatchOnCancelled(loadTask, loadResult);
                    } else {
                        loadTask.listener.dispatchOnLoadComplete(loadTask, loadResult);
                    }
                    // state becomes 3 only after the listener returns; if the listener throws,
                    // state is unchanged and the throwable leaves run through rethrow$.
                    loadTask.state = 3;
                    return;
                } catch (Throwable th9) {
                    throw rethrow$(th9);
                }
            case 11:
                WidgetHost widgetHost = (WidgetHost) this.second;
                WidgetManager widgetManager = widgetHost.widgetManager;
                // Nothing happens without a plugin, or when the key or the value is null or empty,
                // since TextUtils.isEmpty treats both alike.
                if (widgetManager.plugin != null) {
                    StreamUrlRepository component = (StreamUrlRepository) this.first;
                    String componentKey = (String) component.key;
                    if (!TextUtils.isEmpty(componentKey) && !TextUtils.isEmpty((String) component.value)) {
                        if (widgetManager.ports.get(componentKey) != null) {
                            throw new ClassCastException();
                        }
                        // With no port registered for the key, an error naming the component is
                        // logged under the manager's tag.
                        String message = BuilderUtils.concat("Widget plugin for component '", componentKey, "' is not available");
                        if (message != null) {
                            Log.e(widgetManager.tag, message);
                        }
                    }
                }
                return;
            case 12:
                WidgetHost host = (WidgetHost) this.second;
                // A name with no registered widget makes this case return without effect.
                if (host.widgetManager.widgets.get((String) this.first) != null) {
                    throw new ClassCastException();
                }
                return;
            case 13:
                final SessionHolder session = (SessionHolder) this.second;
                final Registry registry = session.owner.registry;
                String key = (String) this.first;
                ControllerStatus trackedStatus;
                // The status is read while holding registry.lock, checking byKey before pending,
                // and that lock is released before session.lock is taken, so the two are never
                // held together.
                synchronized (registry.lock) {
                    ConnectingStatus entry = (ConnectingStatus) registry.byKey.get(key);
                    if (entry == null) {
                        entry = (ConnectingStatus) registry.pending.get(key);
                    }
                    trackedStatus = entry != null ? entry.status : null;
                }
                // Only a found status whose shouldTrack is true is recorded; the map entry, the
                // open list and the observer call all happen under one hold of session.lock.
                if (trackedStatus != null && trackedStatus.shouldTrack()) {
                    synchronized (session.lock) {
                        session.byKey.put(KeyUtils.keyOf(trackedStatus), trackedStatus);
                        session.openItems.add(trackedStatus);
                        session.observer.notifyChanged(session.openItems);
                    }
                }
                return;
            case 14:
                runAndUnlock();
                return;
            case 15:
                ForegroundWorkRunnable foregroundRunnable = (ForegroundWorkRunnable) this.second;
                // A cancelled future ends this case before first is waited on.
                if (((FutureHolder) foregroundRunnable.future).value instanceof CancelledState) {
                    return;
                }
                try {
                    h4.f_2 foregroundInfo = (h4.f_2) ((s4.j_2) this.first).get();
                    // A null info becomes an IllegalStateException naming the work id, which the
                    // catch below hands to the future's j like any other failure.
                    if (foregroundInfo == null) {
                        throw new IllegalStateException("Worker was marked important (" + foregroundRunnable.status.id + ") but did not provide ForegroundInfo");
                    }
                    h4.m_2 foregroundLogger = h4.m_2.c();
                    int tagId = ForegroundWorkRunnable.TAG_ID;
                    String foregroundName = foregroundRunnable.status.id;
                    foregroundLogger.getClass();
                    s4.j_2 runnableFuture = foregroundRunnable.future;
                    ForegroundNotifier notifier = foregroundRunnable.notifier;
                    Context foregroundContext = foregroundRunnable.context;
                    UUID workId = foregroundRunnable.worker.parameters.id;
                    notifier.getClass();
                    // The update task runs on the notifier's executor with its own fresh future,
                    // and that future object is what gets passed to k on the runnable's future.
                    s4.j_2 updateFuture = new s4.j_2();
                    ForegroundUpdateTask updateTask = new ForegroundUpdateTask(notifier, updateFuture, workId, foregroundInfo, foregroundContext);
                    notifier.executor.execute(updateTask);
                    runnableFuture.k(updateFuture);
                    return;
                } catch (Throwable th10) {
                    foregroundRunnable.future.j(th10);
                    return;
                }
            case 16:
                ((RecreationCallbacks) this.first).token = this.second;
                return;
            case 17:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.second);
                return;
            default:
                try {
                    Throwable failure;
                    stop: {
                        Method method;
                        Throwable error;
                        // Reading the static Method sits in its own try, so an error raised while
                        // loading RecreatorHolder takes the same log-or-rethrow path as the call.
                        try {
                            method = RecreatorHolder.performStopWithReason;
                        } catch (RuntimeException e3) {
                            failure = e3;
                            break stop;
                        } catch (Throwable th11) {
                            error = th11;
                            Log.e("ActivityRecreator", "Exception while invoking performStopActivity", error);
                            return;
                        }
                        try {
                            // Prefers the method that also takes a reason string; when that field
                            // is null it falls back to performStop with the two-argument form.
                            if (method != null) {
                                method.invoke(this.first, this.second, Boolean.FALSE, "AppCompat recreation");
                                return;
                            }
                            RecreatorHolder.performStop.invoke(this.first, this.second, Boolean.FALSE);
                            return;
                        } catch (RuntimeException e4) {
                            failure = e4;
                            break stop;
                        } catch (Throwable th12) {
                            error = th12;
                        }
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", error);
                        return;
                    }
                    // A RuntimeException is rethrown only when its class is exactly
                    // RuntimeException and its message starts with "Unable to stop"; subclasses
                    // and other messages are swallowed, and non-runtime throwables were already
                    // logged under ActivityRecreator.
                    if (failure.getClass() == RuntimeException.class && failure.getMessage() != null
                            && failure.getMessage().startsWith("Unable to stop")) {
                        throw failure;
                    }
                    return;
                } catch (Throwable th13) {
                    throw rethrow$(th13);
                }
        }
    }

    /**
     * Never returns: the cast to the erased T lets any throwable, checked ones included, be thrown
     * without wrapping, and the RuntimeException return type lets callers write throw
     * rethrow$(...) so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * The boolean only tells this overload apart; it takes second before first, the reverse order
     * of the three-argument constructor.
     */
    public TaskRunnable(int kind, Object second, Object first, boolean swapped) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Fixes kind to 12 for the widget-name lookup; variant is not stored.
     */
    public TaskRunnable(WidgetHost widgetHost, String componentName, int variant) {
        this.kind = 12;
        this.second = widgetHost;
        this.first = componentName;
    }
}
