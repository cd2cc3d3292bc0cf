package app.android;

import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Implements MainDispatcherFactory but declares no members in this class.
 */
public final class AndroidDispatcherFactory implements MainDispatcherFactory {
}
