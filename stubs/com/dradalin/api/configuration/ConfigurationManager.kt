// Stand-in for the auth SDK's com.dradalin.api.configuration.ConfigurationManager (SDK not served).
package com.dradalin.api.configuration

import android.content.Context
import com.dradalin.api.Clerk
import com.dradalin.api.network.model.environment.Environment

/** Holds the SDK's configuration: keys, domain and the instance environment. */
class ConfigurationManager {
    var publishableKey: String? = null
        private set
    var domain: String? = null
        private set
    var flavor: Long? = null
        private set

    /** Stores the configuration locally and makes [environment] the SDK's environment. */
    suspend fun configure(publishableKey: String, domain: String, environment: Environment, flavor: Long?, context: Context) {
        this.publishableKey = publishableKey
        this.domain = domain
        this.flavor = flavor
        Clerk.environment = environment
    }
}
