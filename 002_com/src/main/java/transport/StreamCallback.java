/*
 * Interface for the calls made on it: a failure with its IOException, a request lookup, cancel and
 * close.
 */
package transport;

import Gd.V;

import Kd.m_2;

import java.io.IOException;

public interface StreamCallback {
    void onFailure(m_2 http, IOException e);

    V getRequest();

    void cancel();

    void onClosed();
}
