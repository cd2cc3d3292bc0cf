/*
 * Runs one t attempt as a task: a() calls c(), turns any thrown Throwable into an s result built
 * the same way h builds its result, and hands that result to the tracker's blocking deque. Every
 * run returns -1, and put may block and throw InterruptedException.
 */
package Kd;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class i_2 extends Jd.a_2 {
    public final t e;
    public final A2.r f;

    public i_2(String name, t attempt, A2.r tracker) {
        super(name, true);
        e = attempt;
        f = tracker;
    }

    @Override
    public final long a() throws InterruptedException {
        t attempt = this.e;
        s result;
        try {
            result = attempt.c();
        } catch (Throwable error) {
            result = new s(attempt, error, 2);
        }
        A2.r tracker = this.f;
        // The result is queued only while the attempt is still tracked
        if (((CopyOnWriteArrayList) tracker.e).contains(attempt)) {
            ((LinkedBlockingDeque) tracker.f).put(result);
        }
        return -1L;
    }
}
