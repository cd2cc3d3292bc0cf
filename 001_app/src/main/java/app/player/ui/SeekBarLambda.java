/*
 * Holds the arguments for one call of ProgressComponents.seekBarContent and repeats that call each
 * time the Function2 is invoked with a Composer as its first argument. The second argument is
 * unused, and each invocation returns Unit.instance.
 */
package app.player.ui;

import app.callbacks.Composer;

import app.callbacks.ComposerKt;

import coroutines.Unit;

import modifier.Modifier;

import functions.Function2;

public final class SeekBarLambda implements Function2 {

    public final Modifier modifier;

    /**
     * startTime, speed and duration are forwarded unchanged, in this order, after the modifier.
     */
    public final long startTime;

    public final float speed;

    public final long duration;

    public final int flags;

    public final int extraFlags;

    public SeekBarLambda(Modifier modifier, long startTime, float speed, long duration, int flags, int extraFlags) {
        this.modifier = modifier;
        this.startTime = startTime;
        this.speed = speed;
        this.duration = duration;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The changed flags come from the captured flags combined with 1. The captured default mask
        // is passed as the separate argument after them.
        int $changed = ComposerKt.updateChangedFlags(flags | 1);
        ProgressComponents.seekBarContent(modifier, startTime, speed, duration, composer, $changed, extraFlags);
        return Unit.instance;
    }
}
