/*
 * Contract for a Caption that resolves to a Continuation and exposes its annotations.
 */
package app.annotations;

import java.util.Collection;

public interface Annotatable extends Caption {
    app.model.Continuation resolve(app.naming.Caption context);
    Collection getAnnotations();
}
