/*
 * Draw callback for a circular progress indicator. It reads the current values of three animations
 * and rotates the canvas about the area's center by the sum of the start and end values. It then
 * draws two arcs: a track-coloured arc covering the progress angle, and a background-coloured arc
 * over the rest of the circle with a gap at each end.
 */
package app.player.ui;

import drawing.DrawScope;
import drawing.PaintStrokeStyle;

import graphics.Matrix;

import metrics.MetricsMap;

import animation.FloatAnimation;

import functions.Function1;

import coroutines.Unit;

public final class DrawProgressLambda implements Function1 {

    public final FloatAnimation rotationState;

    public final int strokeIndex;

    public final float strokeWidth;

    public final float gapWidth;

    public final FloatAnimation startState;

    public final FloatAnimation endState;

    public final long backgroundColor;

    public final PaintStrokeStyle strokeCap;

    public final long trackColor;

    public DrawProgressLambda(FloatAnimation rotationState, int strokeIndex, float strokeWidth, float gapWidth, FloatAnimation startState, FloatAnimation endState, long backgroundColor, PaintStrokeStyle strokeCap, long trackColor) {
        this.rotationState = rotationState;
        this.strokeIndex = strokeIndex;
        this.strokeWidth = strokeWidth;
        this.gapWidth = gapWidth;
        this.startState = startState;
        this.endState = endState;
        this.backgroundColor = backgroundColor;
        this.strokeCap = strokeCap;
        this.trackColor = trackColor;
    }

    @Override
    public Object invoke(Object p1) {
        final long bg = this.backgroundColor;
        final PaintStrokeStyle cap = this.strokeCap;
        final long trackClr = this.trackColor;
        DrawScope drawScope = (DrawScope) p1;
        // The animation value is scaled to degrees, so 0.25 becomes 90.
        float rotation = ((Number) rotationState.state.getValue()).floatValue() * 360.0f;
        float stroke = strokeWidth;
        // the gap is widened unless the area is taller than it is wide
        if (strokeIndex != 0 && !(Float.intBitsToFloat((int) (drawScope.size() & 0xFFFFFFFFL)) > Float.intBitsToFloat((int) (drawScope.size() >> 32)))) {
            stroke += gapWidth;
        }
        // gap length converted to degrees of the circumference
        float gap = stroke / (float) (drawScope.toPx(Float.intBitsToFloat((int) (drawScope.size() >> 32))) * 3.141592653589793) * 360.0f;
        float start = ((Number) startState.state.getValue()).floatValue();
        float end = ((Number) endState.state.getValue()).floatValue();
        float sweep = start + end;
        long center = drawScope.center();
        androidx.leanback.widget.t drawCtx = drawScope.drawContext();
        long savedTime = drawCtx.s();
        drawCtx.i().e();
        // The value read from the draw context before the try is handed back in finally, so the
        // calls there run even if drawing an arc throws.
        try {
            Matrix canvas = ((androidx.leanback.widget.t) ((MetricsMap) drawCtx.a_3).value).i();
            canvas.translate(Float.intBitsToFloat((int) (center >> 32)), Float.intBitsToFloat((int) (center & 0xFFFFFFFFL)));
            canvas.rotate(sweep);
            canvas.translate(-Float.intBitsToFloat((int) (center >> 32)), -Float.intBitsToFloat((int) (center & 0xFFFFFFFFL)));
            // The background arc starts after the progress arc plus the gap and ends one gap short
            // of the start. The gap is capped by the rotation, so at zero progress the background
            // covers the full 360. For example, rotation 90 and gap 5 give a background arc from
            // 95 sweeping 260.
            float remaining = (360.0f - rotation) - (Math.min(rotation, gap) * 2);
            ProgressComponents.drawArc(drawScope, rotation + Math.min(rotation, gap), remaining, bg, cap);
            ProgressComponents.drawArc(drawScope, 0.0f, rotation, trackClr, cap);
        } finally {
            drawCtx.i().o();
            drawCtx.M(savedTime);
        }
        return Unit.instance;
    }
}
