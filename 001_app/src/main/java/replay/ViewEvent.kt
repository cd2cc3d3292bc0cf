package replay

/**
 * A recorded view: its id, the version of the document it belongs to and whether it carries
 * accessibility data.
 */
class ViewEvent(val viewId: String, val documentVersion: Long, val hasAccessibility: Boolean)
