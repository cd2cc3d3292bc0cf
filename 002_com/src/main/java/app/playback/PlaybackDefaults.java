/*
 * Holds process-wide static defaults: two q_2 values built when the class loads, and one shared
 * default PrimaryValues instance.
 */
package app.playback;

import com.valsafen.android.internal.theolive.utils.i_2;

import m.a_2;

import coroutines.q_2;

public abstract class PlaybackDefaults {

    public static final q_2 pageCacheA = a_2.k(new i_2(22));

    public static final q_2 pageCacheB = a_2.k(new i_2(23));

    public static final PrimaryValues defaultValues = new PrimaryValues();

}
