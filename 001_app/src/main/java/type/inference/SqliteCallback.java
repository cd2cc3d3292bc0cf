/*
 * Callback that runs migrate on a Continuation and reports a version name.
 */
package type.inference;

public interface SqliteCallback {
   void migrate(Continuation program);

   String getVersionName();
}
