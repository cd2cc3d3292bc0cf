/*
 * Holds the shared Instances and Defaults objects, which are created when the class loads.
 */
package frames.api;

public final class Instances {

	public final static Instances INSTANCE = new Instances();

	public final static Defaults DEFAULTS = new Defaults();
}
