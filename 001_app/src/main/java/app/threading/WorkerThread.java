/*
 * One Thread subclass with three roles, chosen by the constructor and stored in kind, which run
 * switches on. The roles are a pool worker running its runnable, a shutdown-hook thread that
 * closes a trace writer's outputs, and a decode thread looping until its decoder reports no more
 * work.
 */
package app.threading;

import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import tracer.TraceWriter;

import java.lang.ref.WeakReference;

import threads.ThreadGroups;
import decoder.DecodeLoop;

public final class WorkerThread extends Thread {
  public final int kind;
  public final Object target;

  public WorkerThread(NamedThreadFactory namedThreadFactory, Runnable runnable, String str) {
    super(runnable, str);
    this.kind = 0;
    this.target = namedThreadFactory;
  }

  public WorkerThread(TraceWriter traceWriter) {
    super(ThreadGroups.TRACER_GROUP, "dd-tracer-shutdown-hook");
    this.kind = 1;
    // A weak reference does not keep the writer reachable; if it has been collected, run finds
    // null and closes nothing.
    this.target = new WeakReference(traceWriter);
  }

  public WorkerThread(DecodeLoop decodeLoop) {
    super("ExoPlayer:SimpleDecoder");
    this.kind = 2;
    this.target = decodeLoop;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        Process.setThreadPriority(9);
        // With the flag set, a network call on this thread kills the process through StrictMode's
        // death penalty.
        if (((NamedThreadFactory) this.target).strictMode) {
          StrictMode.setThreadPolicy(
              new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        try {
          super.run();
          return;
        } catch (Throwable th) {
          if (Log.isLoggable("GlideExecutor", 6)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", th);
            return;
          }
          return;
        }
      case 1:
        TraceWriter traceWriter = (TraceWriter) ((WeakReference) this.target).get();
        if (traceWriter != null) {
          traceWriter.writer.close();
          traceWriter.reporter.close();
          traceWriter.scheduler.getClass();
          traceWriter.executor.getClass();
          return;
        }
        return;
      default:
        DecodeLoop decodeLoop = (DecodeLoop) this.target;
        try {
          // Keep decoding until the loop reports it has nothing more to do.
          while (decodeLoop.decodeNext()) {}
          return;
        } catch (InterruptedException e) {
          throw new IllegalStateException(e);
        }
    }
  }
}
