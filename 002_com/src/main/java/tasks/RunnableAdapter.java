/*
 * run calls the task directly on the current thread, so any exception it throws propagates to the
 * executor.
 */
package tasks;

/**
 * Runnable handed to the SDK executors; it runs the wrapped task on the executor's thread.
 */
public final class RunnableAdapter implements Runnable {
    public final Runnable task;
    public final int kind;

    public RunnableAdapter(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.run();
    }
}
