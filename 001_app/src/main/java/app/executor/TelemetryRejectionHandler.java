/*
 * Reports tasks that a ThreadPoolExecutor refuses through the internal logger instead of throwing.
 * Each report goes to the maintainer and telemetry targets, with the executor name attached under
 * executor.context.
 */
package app.executor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import arrays.ArrayUtils;
import context.SdkContext;
import logging.InternalLogger;
import logging.Target;
import maps.MapsKt;
import runnables.RunnableLambda;
import sdklogging.SdkInternalLogger;
import stdlib.Pair;

public final class TelemetryRejectionHandler implements RejectedExecutionHandler {

    /**
     * Must be an SdkInternalLogger at runtime, because rejectedExecution casts it before logging.
     */
    public final InternalLogger owner;
    public final String name;

    public TelemetryRejectionHandler(InternalLogger thread, SdkContext sdkContext, String id) {
        owner = thread;
        name = id;
    }

    @Override
    public final void rejectedExecution(Runnable cmd, ThreadPoolExecutor executor) {
        // A null task produces no report and no exception.
        if (cmd != null) {
            List taskScope = ArrayUtils.listOf(new Target[] {Target.MAINTAINER, Target.TELEMETRY});
            RunnableLambda executionContext1 = new RunnableLambda(cmd, 29);
            Map verbosityPattern = MapsKt.mapOf(new Pair("executor.context", name));
            ((SdkInternalLogger) owner).log(
                5, taskScope, executionContext1, null, false, verbosityPattern);
        }
    }
}
