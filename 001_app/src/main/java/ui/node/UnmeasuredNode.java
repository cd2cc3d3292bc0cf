/*
 * A measure policy whose e always throws; its four inherited methods throw with the given name.
 */
package ui.node;

import java.util.List;

public final class UnmeasuredNode extends UnsupportedMeasurePolicy {
    public UnmeasuredNode(String str) {
        super(str);
    }

    @Override
    public final J0.T_2 e(J0.U_2 measureScope, List list, long constraints) {
        throw new IllegalStateException("Undefined measure and it is required");
    }
}
