/*
 * Stores the arguments for one call to ProgressComponents.progressContent and makes that call
 * whenever it is invoked as a Function2 with a Composer.
 */
package app.player.ui;

import app.callbacks.Composer;

import app.callbacks.ComposerKt;

import coroutines.Unit;

import modifier.Modifier;

import functions.Function2;

public final class ProgressLambda implements Function2 {

    public final Modifier modifier;

    public final long color;

    public final float alpha;

    public final long brushColor;

    public final int flags;

    public final float width;

    public final int shift;

    public final int extraShift;

    public ProgressLambda(Modifier modifier, long color, float alpha, long brushColor, int flags, float width, int shift, int extraShift) {
        this.modifier = modifier;
        this.color = color;
        this.alpha = alpha;
        this.brushColor = brushColor;
        this.flags = flags;
        this.width = width;
        this.shift = shift;
        this.extraShift = extraShift;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Bit 0 is added to shift before updateChangedFlags. The second invoke argument is
        // ignored, and extraShift goes into the last parameter, after the composer and the flags.
        int $changed = ComposerKt.updateChangedFlags(shift | 1);
        ProgressComponents.progressContent(modifier, color, alpha, brushColor, flags, width, composer, $changed, extraShift);
        return Unit.instance;
    }
}
