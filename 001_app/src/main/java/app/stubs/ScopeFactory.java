/*
 * Builds a scope context from a set of feature scopes.
 */
package app.stubs;

import app.device.ScopeContext;

import java.util.Set;

public interface ScopeFactory {
  ScopeContext create(Set featureScopes);
}
