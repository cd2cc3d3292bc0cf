package app.res;

/** String resource identifiers. */
public abstract class StringIds {

    /**
     * Mutable, and must equal the packaged string resource's ID.
     */
    public static int theo_downloads_in_progress = 2131755008;
}
