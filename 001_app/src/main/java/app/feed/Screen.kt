package app.feed

/** The screens the side menu switches between: the shell's hubs. */
typealias Screen = app.hub.HubKind
