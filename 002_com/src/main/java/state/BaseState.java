/*
 * Abstract LazyFactory subclass that declares no members of its own.
 */
package state;

import core.LazyFactory;

public abstract class BaseState extends LazyFactory {

}
