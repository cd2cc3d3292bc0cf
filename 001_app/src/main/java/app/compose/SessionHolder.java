/*
 * Supplies shared size defaults and a composable helper that turns any data object into an image
 * request. An object that is already a request is returned as is; anything else is wrapped in a
 * request built from the current context, and that request is kept across recompositions until the
 * context or the object changes.
 */
package app.compose;

import android.content.Context;
import androidx.compose.runtime.Composer;
import app.callbacks.ComposerConstants;
import app.callbacks.ComposerImpl;
import app.core.Locals;
import app.density.PackedSize;
import app.image.ImageRequest;
import app.image.ImageRequestBuilder;
import ui.size.FixedSizeFactory;
import ui.size.Size;

public abstract class SessionHolder {
    /**
     * A packed size built from four zero components, kept as one shared constant.
     */
    public static final long EmptyPackedSize = PackedSize.create(0, 0, 0, 0);
    public static final FixedSizeFactory DefaultColorScheme = new FixedSizeFactory(Size.UNSPECIFIED);

    // Returns obj itself when it already is a request; otherwise builds one for it
    // and remembers it until the context or obj changes.
    public static final ImageRequest rememberContextSession(Object obj, Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1087186730);
        if (obj instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) obj;
            // The outer group is closed before this early return, because every startReplaceGroup
            // needs a matching endGroup on each exit path.
            composerImpl.endGroup(false);
            return imageRequest;
        }
        Context context = (Context) composerImpl.consume(Locals.LocalContext);
        composerImpl.startReplaceGroup(-1245195153);
        // The non-short-circuit | makes both changed() calls run every time, so each input is
        // checked and recorded even when the first already reports a change.
        boolean changed = composerImpl.changed(context) | composerImpl.changed(obj);
        Object rememberedValue = composerImpl.rememberedValue();
        // A new request is built on the first composition, when nothing is remembered yet, or when
        // either input changed. Otherwise a later pass with the same context and object returns
        // the same stored instance.
        if (changed || rememberedValue == ComposerConstants.Empty) {
            ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(context);
            imageRequestBuilder.data = obj;
            rememberedValue = imageRequestBuilder.build();
            composerImpl.updateRememberedValue(rememberedValue);
        }
        ImageRequest imageRequest2 = (ImageRequest) rememberedValue;
        composerImpl.endGroup(false);
        // The first endGroup closes the inner remember group and the second closes the outer group
        // opened on entry.
        composerImpl.endGroup(false);
        return imageRequest2;
    }
}
