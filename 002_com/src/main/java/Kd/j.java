/*
 * Executes a call on the current worker thread and reports the outcome to a callback. It renames
 * the thread from a value taken from the call, obtains the response through call.e() and passes it
 * to callback p, or routes failures to callback t. Gd.o.M receives this runnable in a finally
 * block, and the thread's previous name is restored on every exit.
 */
package Kd;

import Gd.P;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class j implements Runnable {
    public final m_2 c;
    public final Gd.g_2 a;
    public volatile AtomicInteger b;

    public j(m_2 call, Gd.g_2 callback) {
        this.c = call;
        this.a = callback;
        b = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        String threadName = "OkHttp " + this.c.b.a.j();
        m_2 call = this.c;
        Thread thread = Thread.currentThread();
        String previousName = thread.getName();
        // The worker thread carries the host name while the call runs
        thread.setName(threadName);
        try {
            call.f.i();
            // Becomes true once the response has been handed to p; after that point a failure is
            // logged or ignored rather than sent to t, so the callback receives either p or t,
            // never both.
            boolean signalledCallback = false;
            try {
                // Lets the IOException handler compile when no checked exception is declared
                if (false) {
                    throw (IOException) null;
                }
                P response = call.e();
                signalledCallback = true;
                this.a.p(call, response);
            } catch (IOException e) {
                if (signalledCallback) {
                    Qd.e_2.a.j("Callback failure for " + m_2.a(call), 4, e);
                } else {
                    this.a.t(call, e);
                }
            } catch (Throwable t) {
                // Any other throwable cancels the call and, unless p already ran, reaches t as an
                // IOException whose cause is the original. It is then rethrown, except an
                // InterruptedException, which instead restores the thread's interrupt flag.
                call.cancel();
                if (!signalledCallback) {
                    IOException canceled = new IOException("canceled due to " + t);
                    canceled.initCause(t);
                    this.a.t(call, canceled);
                }
                if (!(t instanceof InterruptedException)) {
                    throw t;
                }
                Thread.currentThread().interrupt();
            } finally {
                Gd.o.M(call.a.a, null, null, this, 3);
            }
        } finally {
            thread.setName(previousName);
        }
    }
}
