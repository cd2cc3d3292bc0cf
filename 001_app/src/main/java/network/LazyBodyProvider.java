package network;

import Gd.B_2;

import K4.b_2;

import Yc.m_2;

/**
 * Reads from the response only when invoked. The kind chooses which result is built.
 */
public final class LazyBodyProvider implements Eb.a_2 {

    public final int kind;
    public final b_2 response;

    public LazyBodyProvider(b_2 response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    // kind 0 parses the headers as a whole; any other kind parses the Content-Type header, if present
    @Override
    public final Object invoke() {
        b_2 response = this.response;
        switch (kind) {
            case 0: {
                Gd.d_2 companion = Gd.d_2.n;
                return Gd.c_2.i(response.f);
            }
            default: {
                String contentTypeString = response.f.a("Content-Type");
                if (contentTypeString != null) {
                    m_2 companion = B_2.e;
                    return Gd.c_2.j(contentTypeString);
                }
                // A response without a Content-Type header gives null.
                return null;
            }
        }
    }
}
