/*
 * Declares the single call a widget answers with the PresenterState it has built.
 */
package widget

import presenter.PresenterState

/**
 * Builds the presenter state of a widget from its held interval.
 */
interface WidgetListener {
    fun buildPresenterState(): PresenterState
}
