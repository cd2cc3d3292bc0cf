/*
 * Callback contract that turns an asset path into a stream fetcher for Binder.
 */
package loader

import android.content.res.AssetManager
import com.bumptech.glide.load.data.DataFetcher
import java.io.InputStream

/**
 * Opens a fetcher for one asset path.
 */
interface Callback {
    fun openAssetSource(manager: AssetManager, path: String): DataFetcher<InputStream>
}
