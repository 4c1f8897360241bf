/* Stand-in for the billing library's purchase (the store's billing service, not served by any registry). */
package products;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
