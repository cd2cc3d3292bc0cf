/*
 * The single method callers use to get a Worker for given WorkerParams.
 */
package app.workers;

/** Builds a worker for the given parameters. */
public interface WorkerFactory {
    Worker createWorker(WorkerParams workerParams);
}
