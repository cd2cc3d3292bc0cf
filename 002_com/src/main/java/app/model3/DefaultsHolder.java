/*
 * Exposes the single LazyDefaults instance as an interface constant.
 */
package app.model3;

public interface DefaultsHolder {
    static final LazyDefaults instance = LazyDefaults.INSTANCE;
}
