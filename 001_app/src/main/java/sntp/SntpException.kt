package sntp

import java.io.IOException

/**
 * An NTP server reply that cannot be trusted.
 */
class SntpException(message: String) : IOException(message)
