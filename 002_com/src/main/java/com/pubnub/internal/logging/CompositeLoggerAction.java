/*
 * Packs a composite logger and one log message into a callable object. Its invoke, given a
 * CustomLogger, passes all three to one of five static CompositeLogger methods, picked by the kind
 * code fixed at construction.
 */
package com.pubnub.internal.logging;

import Eb.k;

import com.pubnub.api.logging.CustomLogger;
import com.pubnub.api.logging.LogMessage;

public final class CompositeLoggerAction implements k {
    public final int kind;
    public final CompositeLogger logger;
    public final LogMessage message;

    public CompositeLoggerAction(CompositeLogger compositeLogger, LogMessage logMessage, int kind) {
        this.kind = kind;
        this.logger = compositeLogger;
        this.message = logMessage;
    }

    @Override // Eb.k
    public final Object invoke(Object obj) {
        // Kinds 0 to 3 each have their own target. Any other value, negative or above 3, falls to
        // the default and calls d. A non-CustomLogger argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                return CompositeLogger.b(this.logger, this.message, (CustomLogger) obj);
            case 1:
                return CompositeLogger.c(this.logger, this.message, (CustomLogger) obj);
            case 2:
                return CompositeLogger.a(this.logger, this.message, (CustomLogger) obj);
            case 3:
                return CompositeLogger.e(this.logger, this.message, (CustomLogger) obj);
            default:
                return CompositeLogger.d(this.logger, this.message, (CustomLogger) obj);
        }
    }
}
