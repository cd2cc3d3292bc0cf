package source

import android.content.res.AssetManager
import com.bumptech.glide.load.data.StreamAssetPathFetcher

/**
 * Fetches the asset at [path] as a stream.
 */
class AssetSource(manager: AssetManager, path: String, val kind: Int) : StreamAssetPathFetcher(manager, path)
