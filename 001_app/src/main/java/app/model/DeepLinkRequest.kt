package app.model

/** A deep link from a launch intent, waiting for the Compose root to open what it names. */
sealed interface DeepLinkRequest

/** Opens the program with this id. */
data class ProgramRequest(val programId: String) : DeepLinkRequest

/** Opens the live channel with this uuid. */
data class ChannelRequest(val channelUuid: String) : DeepLinkRequest
