/*
 * Forwards its arguments in the same order to ConfigurationManager.configure and suspends until
 * that call returns; a null flavor is passed on as is.
 */
package app.config

import android.content.Context
import com.dradalin.api.configuration.ConfigurationManager
import com.dradalin.api.network.model.environment.Environment

internal suspend fun configureClerkSuspend(
    configurationManager: ConfigurationManager,
    publishableKey: String,
    domain: String,
    environment: Environment,
    flavor: Long?,
    context: Context,
) {
    configurationManager.configure(
        publishableKey,
        domain,
        environment,
        flavor,
        context,
    )
}
