package network;

import Gd.J_2;

import K4.b_2;

/**
 * Holds a request together with its response.
 */
public final class Exchange {
    public final J_2 request;
    public final b_2 response;

    public Exchange(J_2 request, b_2 response) {
        this.request = request;
        this.response = response;
    }
}
