/*
 * Stateless singleton measure policy that ignores the measurables list and passes the width and
 * height that g1.a_2.j and i take from constraints to measureScope.r with an empty map.
 */
package app.ui;

import java.util.List;

import app.player.LambdaHandler;

public final class FixedSizeMeasurePolicy implements J0.S_2 {
    public static final FixedSizeMeasurePolicy INSTANCE = new FixedSizeMeasurePolicy();

    @Override
    public final J0.T_2 e(J0.U_2 measureScope, List list, long constraints) {
        int width = g1.a_2.j(constraints);
        int height = g1.a_2.i(constraints);
        LambdaHandler lambdaHandler = new LambdaHandler(4);
        rb.u_2 emptyMap = rb.u_2.a;
        return measureScope.r(width, height, emptyMap, lambdaHandler);
    }
}
