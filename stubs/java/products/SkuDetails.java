/*
 * Stand-in for the billing library's product details (the store's billing service, not served by
 * any registry): a store product's price and offer terms.
 */
package products;

public class SkuDetails {

    private long priceAmountMicros;
    private String priceText = "";
    private long introPriceAmountMicros;
    private String freeTrialPeriod = "";
    private String introPricePeriod = "";
    private int introPriceCycles;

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
