/*
 * Coroutine exception handler registered under ExceptionKey.key. It forwards an exception to the
 * thread's pre-handler only on Android API 26 and 27. That pre-handler is found by reflection, and
 * the lookup result is cached in a volatile field so later calls skip it.
 */
package app.android;

import android.os.Build;

import app.concurrent.ExceptionKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

import app.coroutines.AbstractContextElement;
import app.coroutines.ExecutionContext;

public final class AndroidExceptionHandler extends AbstractContextElement implements CoroutineExceptionHandler {

  // Holds this until the reflective lookup has run, then the found Method or null.
  private volatile Object _preHandler = this;

  public AndroidExceptionHandler() {
    super(ExceptionKey.key);
  }

  // On API 26 and 27 the exception is also passed to the thread's uncaught-exception pre-handler.
  @Override
  public final void handleException(ExecutionContext context, Throwable exception)
      throws IllegalAccessException, InvocationTargetException {
    if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
      return;
    }
    // The field is read once; still equal to this means no lookup yet, while null means it was
    // tried and failed, so no retry happens.
    Object pre = _preHandler;
    Method method;
    if (pre != this) {
      method = (Method) pre;
    } else {
      try {
        method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
        // Only a public static method is kept, because it is invoked with a null receiver below.
        if (!Modifier.isPublic(method.getModifiers())
            || !Modifier.isStatic(method.getModifiers())) {
          method = null;
        }
      } catch (Throwable unused) {
        // Any failure, such as the method not existing, caches null.
        method = null;
      }
      _preHandler = method;
    }
    Object handler = method != null ? method.invoke(null) : null;
    // A null or non-handler result is skipped silently.
    if (handler instanceof Thread.UncaughtExceptionHandler) {
      ((Thread.UncaughtExceptionHandler) handler).uncaughtException(Thread.currentThread(), exception);
    }
  }
}
