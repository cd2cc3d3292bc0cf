package app.workers;

/** A unit of work handed out by a {@link WorkerFactory}. */
public interface Worker {
}
