/*
 * Closeable handle that yields a writable SupportSQLiteDatabase and turns write-ahead logging on
 * or off.
 */
package type.inference;

import java.io.Closeable;
import androidx.sqlite.db.SupportSQLiteDatabase;

public interface SqliteOpenHelper extends Closeable {
   SupportSQLiteDatabase getWritableDatabase();

   void setWriteAheadLoggingEnabled(boolean enabled);
}
