package app.input

/** A key event as the overlay's key handler takes it. */
class KeyEventWrapper(val keyEvent: android.view.KeyEvent)
