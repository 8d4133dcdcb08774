/*
 * An immutable pair of product id and token; consumeAsync sends the token to the service.
 */
package app.keyboard.photo.core.billing;

/**
 * One owned in-app item: its product id and the token that consumes it.
 */
public class Purchase {
    public final String sku;
    public final String token;

    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }
}
