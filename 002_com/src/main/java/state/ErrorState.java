/*
 * Final LazyFactory subclass whose one shared instance is exposed through INSTANCE.
 */
package state;

import core.LazyFactory;

public final class ErrorState extends LazyFactory {

   /**
    * INSTANCE
    */
   public static final ErrorState INSTANCE = new ErrorState();

}
