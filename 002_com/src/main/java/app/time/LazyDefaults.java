/*
 * Resolves DefaultValues.DEFAULT once, when this class initializes, and keeps the result.
 */
package app.time;

import app.formats.DefaultValue;
import app.formats.DefaultValues;

public abstract class LazyDefaults {
    public static final DefaultValue DEFAULT_VALUE = (DefaultValue) DefaultValues.DEFAULT.getValue();
}
