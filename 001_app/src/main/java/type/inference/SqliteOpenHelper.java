package type.inference;

import java.io.Closeable;
import sqlite.SqliteDatabase;

/**
 * Closeable: closing it ends use of the helper. Obtain the database through getWritableDatabase.
 */
public interface SqliteOpenHelper extends Closeable {
   SqliteDatabase getWritableDatabase();

   void setWriteAheadLoggingEnabled(boolean enabled);
}
