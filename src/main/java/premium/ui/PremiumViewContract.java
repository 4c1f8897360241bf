/*
 * Lists the setters a presenter calls to fill the premium screen, one call per element, so each
 * plan's layout, price text, button text and button colour can change on its own.
 */
package premium.ui;

import android.graphics.Typeface;

/**
 * What the presenter writes into the premium view: the logo, fonts and video, and the texts,
 * colours and visibility of the in-app, monthly and yearly plan sections.
 */
public interface PremiumViewContract {

    void stopVideo();

    void setLogoVisibility(int visibility);

    void setPrimaryFont(Typeface primaryFont);

    void setSecondaryFont(Typeface secondaryFont);

    void setPlayVideoInVideoView(String videoUrl);

    void setInAppItemPurchaseLayoutVisibility(int visibility);

    void setInAppItemPriceText(String price_caption);

    void setInAppItemPurchaseButtonText(String buy_caption);

    void setInAppItemPurchaseButtonTextColor(int colorGreen);

    /**
     * The monthly section adds an intro price, with its own text and visibility setters, to the
     * four setters the in-app section has.
     */
    void setMonthlySubsLayoutVisibility(int visibility);

    void setMonthlySubsPriceText(String price_caption);

    void setMonthlySubsPurchaseButtonText(String buy_caption);

    void setMonthlySubsPurchaseButtonTextColor(int colorGreen);

    void setMonthlySubsIntroPriceText(String intro_offer_caption);

    void setMonthlySubsIntroPriceLayoutVisibility(int visibility);

    /**
     * The yearly section has the monthly section's setters plus offer text, an approximate price
     * and an offer banner; the offer text has no visibility setter of its own.
     */
    void setYearlySubsLayoutVisibility(int visibility);

    void setYearlySubsPriceText(String price_caption);

    void setYearlySubsPurchaseButtonText(String buy_caption);

    void setYearlySubsPurchaseButtonTextColor(int colorGreen);

    void setYearlySubsIntroPriceText(String intro_offer_caption);

    void setYearlySubsIntroPriceLayoutVisibility(int visibility);

    void setYearlySubsOfferText(String offer_caption);

    void setYearlySubsApproxPriceText(String approx_offer_caption);

    void setYearlyOfferBannerLayoutVisibility(int visibility);

    void setYearlySubsApproxPriceLayoutVisibility(int visibility);
}
