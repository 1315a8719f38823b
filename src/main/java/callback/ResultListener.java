/*
 * Receives a Result; BillingManager calls it only with purchased set to true.
 */
package callback;

public interface ResultListener {
    void onResult(Result state);
}
