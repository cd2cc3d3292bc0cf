/*
 * Nine application states, each a shared constant of one final class under BaseAppState.
 */
package state;

public final class AppState extends BaseAppState {

   /**
    * INITIAL
    */
   public static final AppState INITIAL = new AppState();

   /**
    * LOADING
    */
   public static final AppState LOADING = new AppState();

   /**
    * READY
    */
   public static final AppState READY = new AppState();

   /**
    * PLAYING
    */
   public static final AppState PLAYING = new AppState();

   /**
    * PAUSED
    */
   public static final AppState PAUSED = new AppState();

   /**
    * STOPPED
    */
   public static final AppState STOPPED = new AppState();

   /**
    * ERRORED
    */
   public static final AppState ERRORED = new AppState();

   /**
    * FINISHED
    */
   public static final AppState FINISHED = new AppState();

   /**
    * CANCELLED
    */
   public static final AppState CANCELLED = new AppState();

}
