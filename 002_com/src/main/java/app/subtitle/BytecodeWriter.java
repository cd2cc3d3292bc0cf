/*
 * Visitor-style callback interface that receives values, fields and end events. visitMethod
 * returns a nested BytecodeWriter and visitAnnotation returns a TypeWriter for the inner elements.
 */
package app.subtitle;

import symbols.AltRoute;
import symbols.PendingLoad;
import wrappers.WrappedValue;

public interface BytecodeWriter {

    void visitValue(final PendingLoad name, final Object value);

    void visitField(final PendingLoad value, final AltRoute containerKey, final PendingLoad values);

    BytecodeWriter visitMethod(final AltRoute route, final PendingLoad load);

    TypeWriter visitAnnotation(final PendingLoad load);

    void visitEnd(final PendingLoad load, final WrappedValue wrapped);

    void finish();
}
