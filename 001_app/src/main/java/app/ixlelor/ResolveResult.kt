package app.ixlelor

/**
 * Outcome of resolving an overlay project by id and environment: [Ok] with the project name, or
 * [ProjectNotFound].
 */
abstract class ResolveResult
