package app.core

/**
 * A view hosting a composition; releasing it disposes the composition.
 */
interface CompositionView : Releasable
