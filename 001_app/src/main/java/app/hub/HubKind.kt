package app.hub

/** Hubs of the shell, in menu order; code maps them by ordinal, so the order is fixed. */
enum class HubKind {
    Home,
    MILB,
    EPG,
}
