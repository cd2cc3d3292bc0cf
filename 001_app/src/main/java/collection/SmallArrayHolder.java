package collection;

public abstract class SmallArrayHolder {
    /**
     * Shared instance built with 0; createBuffer returns a new instance on every call.
     */
    public static final UiMode emptyBuffer = new UiMode(0);

    public static final UiMode createBuffer() {
        return new UiMode();
    }
}
