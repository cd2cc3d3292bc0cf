/*
 * Holds one shared Logger, created by LoggerFactory once at class initialization.
 */
package app.logging3;

import logfactory.LoggerFactory;

import logtypes.Logger;

public abstract class Loggers {
    public static final Logger logger;

    static {
        logger = LoggerFactory.create();
    }
}
