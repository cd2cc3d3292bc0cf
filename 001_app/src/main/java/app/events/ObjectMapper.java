package app.events;

/**
 * Declares a single mapping from one object to another, with no constraint on either type.
 */
public interface ObjectMapper {
    Object map(Object events);
}
