/*
 * Creates a SqliteOpenHelper from a given TypeSignatureContext.
 */
package type.inference;

public interface SqliteOpenHelperFactory {
   SqliteOpenHelper createOpenHelper(TypeSignatureContext context);
}
