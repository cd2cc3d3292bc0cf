/*
 * Wraps a seek map and shifts the seek points it returns.
 */
package app.media;

import A2.q_2;

import S2.C_2;
import S2.D;
import S2.E_2;
import S2.v;

/**
 * A seek map that shifts the positions of another seek map's seek points by an offset.
 */
public final class OffsetSeekMap extends v {
    /**
     * Its b field is read on every lookup, so a change to it takes effect on the next call to d.
     */
    public final q_2 offsetProvider;
    public final D delegate;

    public OffsetSeekMap(
        q_2 offsetProvider,
        D delegate,
        D context
    ) {
        // The superclass receives the second argument, while lookups in d go to the third
        // argument, which is stored as delegate.
        super(delegate);
        this.delegate= context;
        this.offsetProvider= offsetProvider;
    }

    @Override
    public final C_2 d(long j) {
        // Asks the stored map for the pair of points around j; both points go through the same
        // adjustment.
        C_2 points = this.delegate.d(j);

        E_2 first= points.a;

        long firstTime= first.a;
        long offset= this.offsetProvider.b;
        // Only b changes: a point with a 1000 and b 500, under an offset of 200, becomes a 1000
        // and b 700.
        E_2 adjustedFirst= new E_2(
            firstTime,
            first.b + offset
        );
        E_2 second = points.b;

        return new C_2(
            adjustedFirst,
            new E_2(
                second.a,
                second.b + offset
            )
        );
    }
}
