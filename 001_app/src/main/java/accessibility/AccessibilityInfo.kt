/*
 * Holds a snapshot of device accessibility settings as an AccessibilityState; every field defaults
 * to null, so an unknown setting differs from false.
 */
package accessibility

import events.AccessibilityState

data class AccessibilityInfo(
  val textSize: String? = null,
  val isScreenReaderEnabled: Boolean? = null,
  val isColorInversionEnabled: Boolean? = null,
  val isClosedCaptioningEnabled: Boolean? = null,
  val isReducedAnimationsEnabled: Boolean? = null,
  val isScreenPinningEnabled: Boolean? = null,
  val isRtlEnabled: Boolean? = null
) : AccessibilityState
