package app.workers;

/** Parameters a {@link WorkerFactory} is asked to build a worker for. */
public final class WorkerParams {
}
