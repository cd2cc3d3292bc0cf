/*
 * Singleton motion scheme exposing six shared spring specs. The bouncy specs pass 0.9 as the first
 * spring argument and the no-bounce ones pass 1.0. Within each group, the second argument rises
 * from slow to medium to fast.
 */
package app.player.ui;

import animation.SpringSpec;
import animation.Delays;

public final class MotionTokens implements MotionScheme {

    public static final MotionTokens INSTANCE = new MotionTokens();

    public static final SpringSpec MediumBouncySpring = Delays.spring(0.9f, 700.0f, null, 4);

    public static final SpringSpec FastBouncySpring = Delays.spring(0.9f, 1400.0f, null, 4);

    public static final SpringSpec SlowBouncySpring = Delays.spring(0.9f, 300.0f, null, 4);

    public static final SpringSpec MediumNoBounceSpring = Delays.spring(1.0f, 1600.0f, null, 4);

    public static final SpringSpec FastNoBounceSpring = Delays.spring(1.0f, 3800.0f, null, 4);

    public static final SpringSpec SlowNoBounceSpring = Delays.spring(1.0f, 800.0f, null, 4);
}
