/*
 * Exposes the shared Defaults object from Instances as an interface constant.
 */
package frames.api;

public interface DefaultsHolder {

	Defaults defaults = createDefaults();

	static Defaults createDefaults() {
		Defaults result;
		result = Instances.DEFAULTS;
		return result;
	}
}
