package loader

import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream

/**
 * An image model loader producing input streams.
 */
interface Loader : ModelLoader<Any, InputStream>
