/*
 * Contract with six operations that h implements for a failed attempt.
 */
package Kd;

public interface t {
    n b();

    s c();

    void cancel();

    s e();

    boolean isReady();

    t retry();
}
