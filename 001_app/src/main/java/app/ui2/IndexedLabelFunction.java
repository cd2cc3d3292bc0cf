/*
 * Maps an integer index to a label. Mode 0 returns a fixed value for any index, and any other mode
 * names an element of a serial descriptor.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class IndexedLabelFunction implements Function1 {

    public final int mode;
    public final Object value;

    public IndexedLabelFunction(Object value, int mode) {
        this.mode  = mode;
        this.value = value;
    }

    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0: {
                ((Integer) value).intValue();
                return this.value;
            }
            default: {
                int i = (Integer) value;
                SerialDescriptor descriptor = (SerialDescriptor) this.value;
                // Index 0 of a descriptor whose first element "id" has serial name "kotlin.Int"
                // gives "id: kotlin.Int".
                return descriptor.getElementName(i) + ": " + descriptor.getElementDescriptor(i).getSerialName();
            }
        }
    }
}
