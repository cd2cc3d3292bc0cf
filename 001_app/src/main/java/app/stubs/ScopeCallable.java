/*
 * A Callable that builds a scope context from the key set through the owner's factory, and only
 * after the owner's feature reports initialized. Mode 0 also resolves a value for that context and
 * returns both as a KeyValue; any other mode returns the bare context.
 */
package app.stubs;

import app.device.ScopeContext;
import coroutines.KeyValue;

import java.util.Set;
import java.util.concurrent.Callable;

public final class ScopeCallable implements Callable {
  public final int mode;
  public final Set keys;
  public final FeatureScope owner;

  public ScopeCallable(FeatureScope featureScope, Set set, int i) {
    this.mode = i;
    this.owner = featureScope;
    this.keys = set;
  }

  @Override // java.util.concurrent.Callable
  public final Object call() {
    switch (this.mode) {
      case 0:
        FeatureScope featureScope = this.owner;
        KeyValue keyValue = null;
        // When not initialized, no context is built and the call returns null.
        if (featureScope.featureName.initialized.get()) {
          Set set = this.keys;
          ScopeContext context = featureScope.scopeFactory.create(set);
          keyValue = new KeyValue(context, featureScope.valueResolver.resolve(context));
        }
        return keyValue;
      default:
        FeatureScope featureScope2 = this.owner;
        if (featureScope2.featureName.initialized.get()) {
          return featureScope2.scopeFactory.create(this.keys);
        }
        return null;
    }
  }
}
