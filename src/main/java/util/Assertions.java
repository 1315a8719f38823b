/*
 * Static guards that each throw their matching unchecked exception with no message. checkNotNull
 * returns its argument, so it can be used inline.
 */
package util;

public abstract class Assertions {
    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
