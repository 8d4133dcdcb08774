/*
 * Holds one billing call's response code with a label that names the step, such as Setup or
 * Consume plus the product id.
 */
package app.keyboard.photo.core.billing;

/**
 * The outcome of a billing call: the service's response code and a message.
 */
public class BillingResult {
    public final int response;
    public final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        // Only code 0 counts as success; any other code, negative ones included, is a failure.
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response: " + response + ")";
    }
}
