/*
 * Holds the shared marker value that a coroutine returns when it suspends.
 */
package coroutines;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class CoroutineIntrinsics
{
  public static final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
}
