package drawable.painter

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

/**
 * The handler is created on first use. Drawable frames are posted to and removed from the main
 * looper.
 */
internal val HandlerSource = lazy { Handler(Looper.getMainLooper()) }

/** The drawable's intrinsic size, or [Size.Unspecified] when it has none. */
internal val Drawable.intrinsicSize: Size
    get() = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }
