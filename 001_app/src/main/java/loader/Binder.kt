/*
 * Adapts the image library's AssetUriLoader into a Loader and hands the opening of each asset to
 * callback. handles first checks that the model is a Uri, so the cast in buildLoadData holds for
 * any model handles accepted.
 */
package loader

import android.content.res.AssetManager
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream

/**
 * Loads "file:///android_asset/..." URIs from [assetManager], opening each asset through
 * [callback].
 */
class Binder(val kind: Int, val assetManager: AssetManager, val callback: Callback) : Loader {
    private val assetLoader = AssetUriLoader<InputStream>(assetManager) { manager, path ->
        callback.openAssetSource(manager, path)
    }

    override fun handles(model: Any): Boolean = model is Uri && assetLoader.handles(model)

    override fun buildLoadData(model: Any, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? =
        assetLoader.buildLoadData(model as Uri, width, height, options)
}
