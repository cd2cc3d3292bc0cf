package app.epg

/** The guide grid's design sizes in dp: the width of one hour and the height of a channel row. */
internal object PlayerEventHandler {
    const val hourWidth = 240f
    const val rowHeight = 64f
}
