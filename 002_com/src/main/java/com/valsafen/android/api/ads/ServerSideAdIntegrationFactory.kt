/*
 * Turns a controller into the handler of a server-side integration; as a fun interface, it accepts
 * a lambda.
 */
package com.valsafen.android.api.ads

/**
 * Creates the handler of a server-side ad integration for its [ServerSideAdIntegrationController].
 */
fun interface ServerSideAdIntegrationFactory {
    fun build(controller: ServerSideAdIntegrationController): ServerSideAdIntegrationHandler
}
