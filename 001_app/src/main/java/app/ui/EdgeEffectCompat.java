/*
 * Wraps EdgeEffect calls that can fail on the running platform: each one catches any Throwable and
 * falls back to the single-argument constructor, a distance of zero, or a plain onPull.
 */
package app.ui;

import android.content.Context;
import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {
    public static EdgeEffect createEdgeEffect(Context context) {
        try {
            return new EdgeEffect(context, null);
        } catch (Throwable unused) {
            return new EdgeEffect(context);
        }
    }

    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable unused) {
            return 0.0f;
        }
    }

    public static float pullEdgeDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        try {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable unused) {
            // The fallback still applies the pull but returns 0 instead of a consumed amount.
            edgeEffect.onPull(deltaDistance, displacement);
            return 0.0f;
        }
    }
}
