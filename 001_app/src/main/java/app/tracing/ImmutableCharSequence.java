/*
 * Wraps a String as a CharSequence whose content can't change after construction. Every
 * CharSequence method forwards to the held String. of converts any CharSequence into an instance,
 * and returns an existing instance as is.
 */
package app.tracing;

public final class ImmutableCharSequence implements CharSequence {

    public final String value;

    static {
        of("");
    }

    public ImmutableCharSequence(String value) {
        this.value = value;
    }

    /**
     * Null gives null. Any other non-instance is copied through String.valueOf, so a StringBuilder
     * edited later does not change the result.
     */
    public static ImmutableCharSequence of(final CharSequence charSequence) {
        if (charSequence != null) {
            if (charSequence instanceof ImmutableCharSequence) {
                return (ImmutableCharSequence) charSequence;
            } else {

                return new ImmutableCharSequence(
                    String.valueOf(charSequence)
                );
            }
        } else {
            return null;
        }
    }

    @Override
    public final char charAt(int index) {

        return this.value.charAt(index);
    }

    /**
     * Only another ImmutableCharSequence with equal text is equal: a plain String with the same
     * characters fails, because value.equals then receives null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this== obj) {
            return true;
        } else if (obj== null) {
            return  false;
        } else {

            return this.value.equals(
                obj instanceof ImmutableCharSequence ?
                ((ImmutableCharSequence) obj).value:
                null
            );
        }
    }

    /**
     * Agrees with equals, since both depend only on value.
     */
    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final int length() {
        return this.value.length();
    }

    /**
     * Returns a plain String slice, not a wrapped instance.
     */
    @Override
    public final CharSequence subSequence(int start, int end) {

        return this.value.subSequence(start, end);
    }

    @Override
    public final String toString() {

        return this.value;
    }

}
