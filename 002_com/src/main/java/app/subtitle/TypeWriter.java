/*
 * Companion visitor to BytecodeWriter for references, constants and types. visitMethodBody hands
 * back a BytecodeWriter, and finish takes no arguments.
 */
package app.subtitle;

import symbols.AltRoute;
import symbols.PendingLoad;
import wrappers.WrappedValue;

public interface TypeWriter {

    void visitRef(final AltRoute containerKey, final PendingLoad value);

    void visitConstant(final Object descriptor);

    void visitType(final WrappedValue wrapped);

    BytecodeWriter visitMethodBody(final AltRoute containerDescriptor);

    void finish();

}
