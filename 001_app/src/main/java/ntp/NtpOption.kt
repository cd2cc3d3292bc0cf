package ntp

/**
 * An option of the NTP client.
 */
interface NtpOption
