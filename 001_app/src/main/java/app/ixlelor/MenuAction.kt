package app.ixlelor

import app.event.PlayerEvent

/** The overlay closed its panel and hands control back to the player menu. */
object MenuAction : PlayerEvent
