/*
 * Immutable linked-list cell that pairs a header block with the cell after it.
 */
package frames.api;

import types.HeaderBlock;

public final class ChainNode {

	public final HeaderBlock value;

	public final ChainNode next;

	public ChainNode(HeaderBlock value, ChainNode next) {
		this.value = value;
		this.next = next;
	}
}
