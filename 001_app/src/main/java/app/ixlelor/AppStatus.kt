package app.ixlelor

/** The overlay app's status as the bridge reports it ("enabled", "hidden", "disabled"). */
enum class AppStatus { ENABLED, HIDDEN, DISABLED }
