/*
 * Requests a session token for a fixed template and returns successOrNull of the result.
 */
package app.network

import com.dradalin.api.Clerk
import com.dradalin.api.network.serialization.successOrNull
import com.dradalin.api.session.GetTokenOptions

suspend fun fetchTokenSuspend(): Any? {
    val result = Clerk.auth.getToken(
        GetTokenOptions(template = "ballys-ctv")
    )

    val resultWrapper =
        result.successOrNull()
    return resultWrapper
}
