/*
 * Two-argument function that maps the long value of a Timestamp to a ControllerStatus, except for
 * one value.
 */
package credential.mapping;

import functions.BinaryFunction;
import scope.ScopeReceiver;
import values.ControllerStatus;
import values.Timestamp;

public final class EmojiSupportMatchSelector implements BinaryFunction {
   public static final EmojiSupportMatchSelector INSTANCE = new EmojiSupportMatchSelector();

   @Override
   public final Object invoke(Object receiver, Object stamp) {
      // Throws ClassCastException unless the receiver is a ScopeReceiver.
      ScopeReceiver receiverScope = (ScopeReceiver)receiver;
      long value = ((Timestamp)stamp).value;
      // The value 16 returns Boolean.FALSE instead of a status.
      if(value == 16L) {
         return Boolean.FALSE;
      }

      return ControllerStatus.ofValue(value);
   }
}
