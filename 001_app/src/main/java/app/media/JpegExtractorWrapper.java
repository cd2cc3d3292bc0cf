/*
 * Implements o_2 by switching on mode in every method. Mode 0, from the int constructor, forwards
 * init, read, seek, release and sniff to an inner o_2 picked by bit 0 of the argument. Mode 1,
 * from the format constructor, builds one track during init, and read then only consumes input
 * until it ends. In that mode seek and release do nothing, and sniff accepts any input without
 * reading it.
 */
package app.media;

import B.H0;

import S2.B_2;
import S2.F_2;
import S2.J_2;
import S2.o_2;
import S2.p_2;
import S2.q_2;
import S2.t;

import androidx.media3.common.K_2;
import androidx.media3.common.L_2;
import androidx.media3.common.n_2;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

import u2.i_2;

/**
 * Extractor with two modes: mode 0 delegates every call to a wrapped extractor, mode 1 holds a
 * format, publishes one track with that format marked as unknown text and skips all input.
 */
public final class JpegExtractorWrapper implements o_2 {

    /**
     * 0 when delegate is an o_2 to forward to, 1 when delegate is a format.
     */
    public final int mode;
    public final Object delegate;

    /**
     * Only bit 0 of i matters: 1 or 3 selects the F_2 built with "image/jpeg", while 0 or 2
     * selects AltRoute.
     */
    public JpegExtractorWrapper(int i) {
        this.mode= 0;
        if ((i & 1) != 0) {
            this.delegate= new F_2(65496, 2, "image/jpeg");
        } else {
            this.delegate= new AltRoute();
        }
    }

    public JpegExtractorWrapper(androidx.media3.common.o_2 format) {
        this.mode= 1;
        this.delegate= format;
    }

    private final void onReset() {
    }

    private final void onSeek(long position, long timeUs) {
    }

    @Override
    public final void init(q_2 output) {
        // The mode 0 branch casts delegate to o_2; the mode 1 branch casts it to a format,
        // matching what each constructor stored.
        switch (this.mode) {
            case 0:
                ((o_2) this.delegate).init(output);
                return;
            default:
                {
                    // Opens track 0 with type 3 on the output; that track is the only one declared
                    // before endTracks.
                    J_2 trackOutput= output.track(0, 3);

                    output.seekMap(
                        new t(
                            -9223372036854775807L
                        )
                    );

                    androidx.media3.common.o_2 format= (
                        (androidx.media3.common.o_2) this.delegate
                    );

                    // Tracks are closed before the format is built, so no further track can be
                    // added for this output.
                    output.endTracks();

                    // The copy starts from the stored format, gets the "text/x-unknown" type set
                    // in m and takes format.n into j before it goes to H0.m with the track.
                    n_2 builder= format.a();
                    builder.m= K_2.q("text/x-unknown");
                    builder.j= format.n;

                    H0.m(builder, trackOutput);

                    return;
                }
        }
    }

    @Override
    public final int read(p_2 input, B_2 seekPosition) throws L_2, InterruptedIOException, UnsupportedEncodingException, i_2, v2.c_2 {
        switch (this.mode) {
            case 0:
                return ((o_2) delegate).read(input, seekPosition);
            default:
                // Returns 0 so that read is called again while input.i gives anything other than
                // -1, and returns -1 once it gives -1.
                return input.i(Integer.MAX_VALUE) != -1 ? 0 : -1;
        }
    }

    @Override
    public final void release() {
        switch (this.mode) {
            case 0:
                ((o_2) this.delegate).release();
                return;
            default:
                return;
        }
    }

    @Override
    public final void seek(long j, long j2) {
        switch (this.mode) {
            case 0:
                ((o_2) this.delegate).seek(j, j2);
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean sniff(p_2 input) throws EOFException {
        // In mode 1, sniff returns true without reading the input.
        switch (this.mode) {
            case 0:
                return ((o_2) this.delegate).sniff(input);
            default:
                return true;
        }
    }

}
