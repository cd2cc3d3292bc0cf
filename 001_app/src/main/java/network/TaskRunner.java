/*
 * Contract for a runner that reports idleness and can be shut down.
 */
package network;

public interface TaskRunner {

    boolean isIdle();

    void shutdown();
}
