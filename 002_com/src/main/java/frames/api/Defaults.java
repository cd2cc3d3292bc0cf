package frames.api;

/**
 * The shared defaults object of the frames API, handed out as Instances.DEFAULTS.
 */
public final class Defaults {
}
