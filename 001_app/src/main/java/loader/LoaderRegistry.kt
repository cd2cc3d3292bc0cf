package loader

import com.bumptech.glide.load.model.MultiModelLoaderFactory

/**
 * The image loader registry that model loader factories build their loaders from.
 */
typealias LoaderRegistry = MultiModelLoaderFactory
