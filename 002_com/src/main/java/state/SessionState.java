/*
 * Two session states, connected and disconnected, as shared constants extending BaseSessionState.
 */
package state;

public final class SessionState extends BaseSessionState {

   /**
    * CONNECTED
    */
   public static final SessionState CONNECTED = new SessionState();

   /**
    * DISCONNECTED
    */
   public static final SessionState DISCONNECTED = new SessionState();
}
