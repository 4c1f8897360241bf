/*
 * Stand-in for the billing library's product details (the store's billing service, not served by
 * any registry): a store product's price and offer terms.
 */
package products;

public class SkuDetails {

    private final String sku;
    private final String priceText;
    private final long priceAmountMicros;
    private final String freeTrialPeriod;
    private final long introPriceAmountMicros;
    private final String introPricePeriod;
    private final int introPriceCycles;

    /** A missing trial period reads as "" (no trial). */
    public SkuDetails(String sku, String priceText, long priceAmountMicros, String freeTrialPeriod,
                      long introPriceAmountMicros, String introPricePeriod, int introPriceCycles) {
        this.sku = sku;
        this.priceText = priceText;
        this.priceAmountMicros = priceAmountMicros;
        this.freeTrialPeriod = freeTrialPeriod == null ? "" : freeTrialPeriod;
        this.introPriceAmountMicros = introPriceAmountMicros;
        this.introPricePeriod = introPricePeriod;
        this.introPriceCycles = introPriceCycles;
    }

    public String getSku() {
        return sku;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceText() {
        return priceText;
    }

    public long getIntroPriceAmountMicros() {
        return introPriceAmountMicros;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public String getIntroPricePeriod() {
        return introPricePeriod;
    }

    public int getIntroPriceCycles() {
        return introPriceCycles;
    }
}
