package app.model

import com.dradalin.api.session.Session

/**
 * A session exists but the app has not yet got its access token / global id.
 */
data class PendingLoad(
    val session: Session,
    val accessToken: String?,
)
