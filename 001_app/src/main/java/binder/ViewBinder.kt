/*
 * Wraps the image library's HTTP URL loader as a Loader. It accepts only GlideUrl models and
 * forwards load requests to a loader built on the shared model cache.
 */
package binder

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import loader.Loader
import java.io.InputStream

/**
 * Loads image URLs over HTTP, reusing equal URL models through [cache].
 */
class ViewBinder(val cache: ModelCache<GlideUrl, GlideUrl>) : Loader {
    private val urlLoader = HttpGlideUrlLoader(cache)

    override fun handles(model: Any): Boolean = model is GlideUrl

    /**
     * The cast holds only for models that handles has accepted.
     */
    override fun buildLoadData(model: Any, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? =
        urlLoader.buildLoadData(model as GlideUrl, width, height, options)
}
