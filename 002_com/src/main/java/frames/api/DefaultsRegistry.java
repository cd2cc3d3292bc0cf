/*
 * Adds the shared Instances singleton to the inherited defaults constant.
 */
package frames.api;

public interface DefaultsRegistry extends DefaultsHolder {

	Instances INSTANCE = Instances.INSTANCE;

}
