/*
 * Holds a descriptor value built on first use by a synchronized lazy over descriptorsInitializer;
 * the constructor forwards its storage manager.
 */
package app.model3;

import coroutines.LazyValue;

import lazy.LazyFactory;

import storage.LockingStorageManager;

public final class CachedDescriptors extends AttachCoroutine
{

  public static final LazyValue descriptor = LazyFactory.createSynchronizedLazy(Initializers.descriptorsInitializer);

  public CachedDescriptors(LockingStorageManager builder)
  {
    super(builder);

  }
}
