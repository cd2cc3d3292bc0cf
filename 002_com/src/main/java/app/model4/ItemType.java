package app.model4;

/**
 * The type that a model item reports through Typed.getType().
 */
public interface ItemType {
}
