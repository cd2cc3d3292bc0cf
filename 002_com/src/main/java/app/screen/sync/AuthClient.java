/*
 * A lazily created singleton with volatile fields, so a flag or guid written on one thread is seen
 * by the next read on another.
 */
package app.screen.sync;

/**
 * Launch state of the sync SDK: whether a sender launched the app (its hello came within 3 s of
 * connecting) and the guid of the last video a sender started.
 */
public final class AuthClient {
    private static volatile AuthClient instance;

    public volatile boolean launchedBySender;
    public volatile String currentGuid;

    public static AuthClient getInstance() {
        // The second null check under the lock stops two first callers from both creating an
        // instance, and the volatile field publishes it fully built.
        if (instance == null) {
            synchronized (AuthClient.class) {
                if (instance == null) {
                    instance = new AuthClient();
                }
            }
        }
        return instance;
    }
}
