/*
 * Callback contract that decides whether two Result values count as equal.
 */
package frames.api;

import types.Result;

public interface EqualityCheck {
	public boolean areEqual(Result res1, Result res2);
}
