package app.belsario

/**
 * The app side of the second-screen sync SDK, handed to the SDK when it is initialised.
 */
interface AppAdapter
