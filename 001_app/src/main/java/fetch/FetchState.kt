/*
 * A Callable, so the shared preferences can be opened on a worker thread; the first open of a
 * given name reads its file from disk.
 */
package fetch

import android.content.Context
import android.content.SharedPreferences
import app.core.MultiTypeHolder
import java.util.concurrent.Callable

/**
 * Loads the private shared preferences named [name] off the calling thread.
 */
class FetchState(val context: Context, val name: String, val listener: MultiTypeHolder) : Callable<SharedPreferences> {
    override fun call(): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
