/*
 * Final LazyFactory subclass whose one shared instance is exposed through INSTANCE.
 */
package state;

import core.LazyFactory;

public final class IdleState extends LazyFactory {

   /**
    * INSTANCE
    */
   public static final IdleState INSTANCE = new IdleState();

}
