/*
 * Abstract parent of AppState that adds nothing to LazyFactory.
 */
package state;

import core.LazyFactory;

public abstract class BaseAppState extends LazyFactory {

}
