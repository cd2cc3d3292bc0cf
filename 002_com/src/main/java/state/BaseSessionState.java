/*
 * Abstract parent of SessionState that adds nothing to LazyFactory.
 */
package state;

import core.LazyFactory;

public abstract class BaseSessionState extends LazyFactory {

}
