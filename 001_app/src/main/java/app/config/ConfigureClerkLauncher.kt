/*
 * Starts configureClerkSuspend as a child coroutine of the receiver scope and suspends until that
 * job finishes, passing every argument through unchanged.
 */
package app.config

import android.content.Context
import com.dradalin.api.configuration.ConfigurationManager
import com.dradalin.api.network.model.environment.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.configureClerkLauncher(
    configurationManager: ConfigurationManager,
    publishableKey: String,
    domain: String,
    environment: Environment,
    flavor: Long?,
    context: Context,
) {
    val job = launch {
        configureClerkSuspend(
            configurationManager = configurationManager,
            publishableKey = publishableKey,
            domain = domain,
            environment = environment,
            flavor = flavor,
            context = context,
        )
    }
    // Without this join the function would return while configuration is still running.
    job.join()
}
