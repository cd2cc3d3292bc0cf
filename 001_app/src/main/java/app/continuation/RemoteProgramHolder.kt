package app.continuation

import app.chat.CatalogRepository

/**
 * Exposes its catalog repository publicly so the continuation flow can fetch programs.
 */
class RemoteProgramHolder(
    val repository: CatalogRepository
)
