/*
 * Immutable: the flag is fixed at construction, and HomeActivity ignores results where it is
 * false.
 */
package callback;

/**
 * The outcome of a purchase or restore: whether the advanced features are now owned.
 */
public final class Result {
    public final boolean purchased;

    public Result(boolean purchased) {
        this.purchased = purchased;
    }
}
