package app.navigation2

/** Progress of resolving a deep link into a playable item; see [DeepLinkViewModel]. */
sealed interface DeepLinkState

/** No deep link is being resolved. */
data object Idle : DeepLinkState

/** A deep link is being resolved; further requests are dropped meanwhile. */
data object Loading : DeepLinkState
