/*
 * Builds and drives the purchase screen. A Builder collects product SKU ids and optional styling.
 * The constructor then creates a PremiumView wired back to this presenter, applies the logo, font
 * and video settings, and registers with the shared billing client. refreshPrices reads SKU
 * details and owned state from the billing provider and fills the lifetime, monthly and yearly
 * sections, including trial, intro-offer and yearly-savings captions. Taps in the view come back
 * as purchase, restore and close calls, and purchases go through the billing client after a click
 * debounce. The context and the host listener are held weakly, so several paths first check that
 * they are still reachable.
 */
package premium.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.resources.ColorResources;
import app.resources.StringResources;

import billing.BillingClient;
import billing.BillingHelper;
import billing.BillingProvider;

import com.BribeNor.postermaker.R;

import inventory.SkuInventory;

import products.Purchase;
import products.SkuDetails;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Single class to implement Premium UI for in app purchases.
 */

public class PremiumPresenter implements PremiumListener, BillingClient.BillingListener {

    /**
     * What the host hears: the user closed the view, or a purchase was made or restored.
     */
    public interface ActionListener {
        /**
         * Invoked when the view's close button is tapped, if the host listener is still reachable.
         */
        void onClose();

        /**
         * Invoked right after a purchase succeeds, and two seconds after a restore finds at least
         * one purchase.
         */
        void onPurchase();
    }

    /**
     * Create a premium UI Builder.
     * @param context The context.
     * @param listener The PremiumPresenterListener used for callback.
     * @return A new Builder.
     */
    public static Builder createBuilder(Context context, ActionListener listener) {
        // This is the only way to get a Builder, because its constructor is private. A null
        // context or listener is not rejected here but later, when build() runs the presenter
        // constructor.
        return new Builder(context, listener);
    }

    /**
     * Maps the last letter of a period string such as P7D, P1W, P1M or P1Y to the localized day,
     * week, month or year text. An empty or null period throws inside the try and, like an unknown
     * letter, yields an empty string. The intro-offer code tests for that empty string to fall
     * back to a default unit.
     */
    private String getPeriodUnit(Resources res, String period) {

        try {
            switch (period.charAt(period.length() - 1)) {
                case 'D':
                    return res.getString(StringResources.days);
                case 'W':
                    return res.getString(StringResources.week);
                case 'M':
                    return res.getString(StringResources.text_month);
                case 'Y':
                    return res.getString(StringResources.text_year);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builder class for {@link PremiumPresenter}.
     */
    public static class Builder {
        /**
         * Both are required; the presenter constructor throws if either is null.
         */
        private final ActionListener listener;
        private final Context context;

        /**
         * A null SKU hides the matching section in refreshPrices, so any subset of the three
         * products can be offered.
         */
        private String inAppSku = null;
        private String monthlySku = null;
        private String yearlySku = null;
        // optional
        private String logoImage = null;
        /**
         * Empty means applyViewConfig starts no video.
         */
        private String videoUrl = "";
        // optional
        private String primaryFontPath = null;
        /**
         * Like primaryFontPath, this is an asset path; null or empty keeps the layout's own
         * typeface.
         */
        private String secondaryFontPath = null;

        private Builder(Context context, ActionListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * @param logoImage the name of the logo drawable resource
         * @return updated Builder
         */
        public PremiumPresenter.Builder setLogoImage(String logoImage) {
            // The name is looked up as a drawable resource in applyViewConfig, and a name that
            // does not resolve hides the logo view.
            this.logoImage = logoImage;
            return this;
        }
        /**
         * @param inAppSku the google play sku id for in-app item
         * @return updated Builder
         */
        public PremiumPresenter.Builder setInAppSku(String inAppSku) {
            this.inAppSku = inAppSku;
            return this;
        }
        /**
         * @param monthlySku the google play sku id for monthly subscription
         * @return updated Builder
         */
        public PremiumPresenter.Builder setMonthlySku(String monthlySku) {
            this.monthlySku = monthlySku;
            return this;
        }
        /**
         * @param yearlySku the google play sku id for yearly subscription
         * @return updated Builder
         */
        public PremiumPresenter.Builder setYearlySku(String yearlySku) {
            this.yearlySku = yearlySku;
            return this;
        }

        /**
         * Create a new instance of {@link PremiumPresenter} with passed attributes
         * @return instance of {@link PremiumPresenter}
         */
        public PremiumPresenter build() {
            // Validation happens in the presenter constructor. That constructor also creates the
            // view and registers with billing, so build() has effects beyond returning an object.
            return new PremiumPresenter(this);
        }
    }

    /**
     * Held weakly so the presenter does not by itself keep the context or host listener reachable;
     * code using them must cope with get() returning null.
     */
    private WeakReference<Context> contextRef = null;
    private WeakReference<ActionListener> listenerRef = null;
    /**
     * Typed as the contract. getView casts it back to a View, which holds because it is only ever
     * assigned a PremiumView in the constructor.
     */
    private PremiumViewContract view = null;
    /**
     * Shared client obtained from BillingHelper; the constructor adds this presenter to it as a
     * listener.
     */
    private BillingClient billingClient = null;

    /**
     * Delays the onPurchase callback after a successful restore; onDestroy cancels it so it cannot
     * fire after teardown.
     */
    private CountDownTimer introTimer = null;

    private String inAppSku = null;
    private String monthlySku = null;
    private String yearlySku = null;

    private String logoImage = null;
    private String videoUrl="";
    private String primaryFontPath = null;
    private String secondaryFontPath = null;

    /**
     * Order matters here. The view must exist before applyViewConfig calls its setters, and
     * billing registration comes last, so any callback finds the view already configured.
     */
    private PremiumPresenter(Builder builder) {
        if(builder.context == null)
            throw new RuntimeException("Context cannot be null");
        if(builder.listener == null)
            throw new RuntimeException("PremiumPresenterListener cannot be null");

        inAppSku = builder.inAppSku;
        monthlySku = builder.monthlySku;
        yearlySku = builder.yearlySku;
        logoImage = builder.logoImage;
        videoUrl=builder.videoUrl;
        primaryFontPath = builder.primaryFontPath;
        secondaryFontPath = builder.secondaryFontPath;

        contextRef = new WeakReference<>(builder.context);
        listenerRef = new WeakReference<>(builder.listener);

        // contextRef.get() cannot be null at this point because the builder still holds a strong
        // reference to the context.
        view = new PremiumView(contextRef.get(), this);
        applyViewConfig();
        billingClient = BillingHelper.getInstance(contextRef.get()).getBillingClient();
        billingClient.addListener(this);
    }

    private void applyViewConfig() {
        // DOCS: apply the logo here
        if (logoImage!=null && !logoImage.equals("")) {
            // getIdentifier returns 0 when no drawable has that name, so a misspelled logo name
            // hides the image view instead of failing.
            if (contextRef.get() != null && contextRef.get().getResources().getIdentifier(
                    logoImage, "drawable", contextRef.get().getPackageName()) != 0) {
                view.setLogoVisibility(View.VISIBLE);
            } else {
                view.setLogoVisibility(View.GONE);
            }
        } else {
            view.setLogoVisibility(View.GONE);
        }

        // DOCS: if primaryFontPath is set using the Builder
        if (primaryFontPath != null && !primaryFontPath.isEmpty()) {
            // Typeface.createFromAsset throws if the asset is missing, which would abort
            // construction of the presenter.
            Typeface primaryFont = Typeface.createFromAsset(
                    contextRef.get().getAssets(), primaryFontPath);
            view.setPrimaryFont(primaryFont);
        }

        if (secondaryFontPath != null && !secondaryFontPath.isEmpty()) {
            Typeface secondaryFont = Typeface.createFromAsset(
                    contextRef.get().getAssets(), secondaryFontPath);
            view.setSecondaryFont(secondaryFont);
        }

        // Skipped for the empty default; otherwise the view starts muted, looping playback of this
        // URI.
        if(!videoUrl.equals(""))
        {
            view.setPlayVideoInVideoView(videoUrl);
        }

        }

    @Override
    public View getView() {
        return (View)view;
    }

    /**
     * Rebuilds all three product sections from the billing provider's SKU inventory and owned
     * state, so calling it again redraws the captions. A null SKU hides its section, while a
     * configured SKU with no details yet leaves the section visible with its layout defaults.
     * Returns without changes once the context has been released.
     */
    @Override
    public void refreshPrices() {
        if(contextRef.get() == null)
            return;
        Resources res = contextRef.get().getResources();
        BillingProvider serviceProvider = BillingProvider.getInstance(contextRef.get());
        SkuInventory inventory = serviceProvider.getSkuInventory();
        // Reused across the three sections, and reassigned again for the monthly lookup inside the
        // yearly savings block.
        SkuDetails skuDetails = null;

        if (inAppSku != null) {
            skuDetails = inventory.getSkuDetails(inAppSku);
            if(skuDetails != null) {

                view.setInAppItemPurchaseLayoutVisibility(View.VISIBLE);
                // DOCS: price_micros is in millionth part of currency
                float price = skuDetails.getPriceAmountMicros() / 1000000f;
                String price_currency = skuDetails.getPriceText();

                boolean is_in_app_purchased = serviceProvider.isPurchased(inAppSku);

                // Concatenating a float prints its shortest form: 4990000 micros becomes 4.99, and
                // 5000000 becomes 5.0.
                String price_caption = price_currency+ " "+price;
                String buy_caption = res.getString(StringResources.lifeTime_access);
                int colorGreen = ContextCompat.getColor(contextRef.get(),
                        ColorResources.colorGreen);

                view.setInAppItemPriceText(price_caption);

                // An owned lifetime item shows the purchased text in green in place of the
                // lifetime-access label.
                if(is_in_app_purchased){
                    buy_caption = res.getString(StringResources.purchased);
                    view.setInAppItemPurchaseButtonText(buy_caption);
                    view.setInAppItemPurchaseButtonTextColor(colorGreen);
                }else {
                    view.setInAppItemPurchaseButtonText(buy_caption);
                }

            } else {
                view.setInAppItemPurchaseLayoutVisibility(View.VISIBLE);
            }
        }else {
            view.setInAppItemPurchaseLayoutVisibility(View.GONE);
        }

        if(monthlySku != null){
            skuDetails = inventory.getSkuDetails(monthlySku);
            if(skuDetails != null) {
                view.setMonthlySubsLayoutVisibility(View.VISIBLE);
                // DOCS: price_micros is in millionth part of currency
                float price = skuDetails.getPriceAmountMicros() / 1000000f;
                // Raw micros are kept as a long; a positive value is what enables the intro-offer
                // line below.
                long intro_price = skuDetails.getIntroPriceAmountMicros();
                String price_currency = skuDetails.getPriceText();

                boolean is_monthly_purchased = serviceProvider.isPurchased(monthlySku);
                int colorGreen = ContextCompat.getColor(contextRef.get(),
                        ColorResources.colorGreen);

                // Yields the regular label, a colon, the price text, the amount, a slash and the
                // month text; for 4990000 micros the amount part is 4.99.
                String price_caption = res.getString(StringResources.regular)
                        +" : "+ price_currency+ " "+price+"/" + res.getString(StringResources.text_month);
                view.setMonthlySubsPriceText(price_caption);

                String buy_caption =  res.getString(StringResources.start_now);
                if(is_monthly_purchased) {
                    buy_caption = res.getString(StringResources.purchased);
                    view.setMonthlySubsPurchaseButtonText(buy_caption);
                    view.setMonthlySubsPurchaseButtonTextColor(colorGreen);
                }else{
                    view.setMonthlySubsPurchaseButtonText(buy_caption);
                }

                    // The trial caption overwrites the start-now text in the same view, and it is
                    // applied only while the SKU is not owned.
                    if(!is_monthly_purchased) {
                    String trial_period = skuDetails.getFreeTrialPeriod().trim();

                    if (!trial_period.isEmpty()) {
                        String trial_unit = "";
                        // For P7D this strips the leading P and the trailing unit letter to get 7.
                        // A period of two characters or fewer leaves the count empty but still
                        // gets a unit from getPeriodUnit.
                        if (trial_period.length() > 2) {
                            trial_unit = trial_period.substring(1, trial_period.length() - 1);
                        }
                        String trail_caption = res.getString(StringResources.try_free_for)
                                +" "+trial_unit+" "+ getPeriodUnit(res, trial_period)+" "
                                + res.getString(StringResources.try_free_trial);
                        view.setMonthlySubsPurchaseButtonText(trail_caption);
                    }
                }

                // Example: with intro micros 990000, three cycles and period P1M, the line reads
                // the intro label, the price text, 0.99/month, the for-first label, then 3 month.
                if(intro_price>0) {
                    float offer_price = intro_price / 1000000f;
                    String offer_unit = skuDetails.getIntroPricePeriod();
                    int offer_time = skuDetails.getIntroPriceCycles();
                    String offer_caption = getPeriodUnit(res, offer_unit);
                    // An unknown or empty intro period falls back to the month unit in this
                    // section.
                    if (offer_caption.isEmpty()) {
                        offer_caption = res.getString(StringResources.text_month);
                    }
                    String intro_offer_caption = res.getString(StringResources.intro_offer)+
                            " : "+ price_currency+ " "+offer_price+"/"+ offer_caption
                            +" "+ res.getString(StringResources.for_first)+" "+ offer_time+" "+ offer_caption;
                    view.setMonthlySubsIntroPriceText(intro_offer_caption);
                }else {
                    view.setMonthlySubsIntroPriceLayoutVisibility(View.GONE);
                }


            } else {
                view.setMonthlySubsLayoutVisibility(View.VISIBLE);
            }
        }else {
            view.setMonthlySubsLayoutVisibility(View.GONE);
        }

        if(yearlySku != null) {
            skuDetails = inventory.getSkuDetails(yearlySku);

            if(skuDetails != null) {

                view.setYearlySubsLayoutVisibility(View.VISIBLE);
                // DOCS: price_micros is in millionth part of currency
                float price = skuDetails.getPriceAmountMicros() / 1000000f;
                long intro_price = skuDetails.getIntroPriceAmountMicros();
                String price_currency = skuDetails.getPriceText();

                boolean is_yearly_purchased = serviceProvider.isPurchased(yearlySku);

                // Same caption shape as the monthly one, with the year text as the unit. It is
                // kept in price_caption because the approximate per-month line below extends it.
                String price_caption = res.getString(StringResources.regular);
                price_caption +=" : "+ price_currency+ " "+price+"/" +res.getString(StringResources.text_year);
                String buy_caption = res.getString(StringResources.start_now);
                int colorGreen = ContextCompat.getColor(contextRef.get(),
                        ColorResources.colorGreen);

                view.setYearlySubsPriceText(price_caption);

                if(is_yearly_purchased) {
                    buy_caption = res.getString(StringResources.purchased);
                    view.setYearlySubsPurchaseButtonText(buy_caption);
                    view.setYearlySubsPurchaseButtonTextColor(colorGreen);
                } else {
                    view.setYearlySubsPurchaseButtonText(buy_caption);
                }

                    // The yearly trial caption has no try-free-for prefix, unlike the monthly one,
                    // and ends with the try_trial text.
                    if(!is_yearly_purchased) {
                    String trial_period = skuDetails.getFreeTrialPeriod().trim();
                    if (!trial_period.isEmpty()) {
                        String trial_unit = "";
                        if (trial_period.length() > 2) {
                            trial_unit = trial_period.substring(1, trial_period.length() - 1);

                        }
                        String trail_caption = trial_unit+" "+ getPeriodUnit(res, trial_period)
                                +" "+ res.getString(StringResources.try_trial);
                        view.setYearlySubsPurchaseButtonText(trail_caption);

                    }
                }
                if(intro_price>0) {

                    float offer_price = intro_price / 1000000f;
                    String offer_unit = skuDetails.getIntroPricePeriod();
                    int offer_time = skuDetails.getIntroPriceCycles();
                    String offer_caption = getPeriodUnit(res, offer_unit);
                    // An unknown or empty intro period falls back to the year unit here.
                    if (offer_caption.isEmpty()) {
                        offer_caption = res.getString(StringResources.text_year);
                    }
                    String intro_offer_caption = res.getString(StringResources.intro_offer)+" : "+
                            price_currency+ " "+offer_price+"/"+ offer_caption
                            + " "+ res.getString(StringResources.for_first)+" "+ offer_time+" "+ offer_caption;
                    view.setYearlySubsIntroPriceText(intro_offer_caption);
                }else {
                    view.setYearlySubsIntroPriceLayoutVisibility(View.GONE);
                }

                // Both stay GONE unless the savings computation below completes. Only a GONE
                // result is applied to the view, so on success the banner and approx row keep
                // their current visibility.
                int banner_visible = View.GONE;
                int approx_visible = View.GONE;

                // The savings banner needs both plans, because it compares the yearly cost per
                // month with the monthly list price.
                if (monthlySku != null) {
                    skuDetails = inventory.getSkuDetails(monthlySku);
                    if (skuDetails != null) {
                        // Locale.US forces a dot decimal separator, so Float.parseFloat can read
                        // the formatted value whatever the device locale.
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                        DecimalFormat df = new DecimalFormat("0.00",symbols);
                        int percentage = 0;
                        try {
                            float monthly_price = skuDetails.getPriceAmountMicros() / 1000000f;
                            // yearly price (or yearly intro price) spread over twelve months
                            float monthly_offer_price = price;
                            if (intro_price > 0) {
                                monthly_offer_price = intro_price / 1000000f;
                            }

                            float yearly_per_month = monthly_offer_price / 12.0f;

                            // Rounding to two decimals first makes the percentage and the shown
                            // per-month figure use the same number.
                            monthly_offer_price = Float.parseFloat(df.format(yearly_per_month));
                            // Example: a yearly price of 29.99 gives 2.4991667 per month,
                            // formatted to 2.50. Against a 4.99 monthly price, 100 - 250/4.99 =
                            // 49.9, which rounds to 50 percent.
                            percentage = Math.round(100 - (100 * monthly_offer_price) / monthly_price);
                            String offer_caption = res.getString(StringResources.save_premium)+"\n"+percentage+"%";

                            view.setYearlySubsOfferText(offer_caption);
                            banner_visible = View.VISIBLE;
                            // Appends the derived per-month figure, for instance the price text
                            // and 2.5/month in parentheses, to the regular yearly caption.
                            String approx_offer_caption = price_caption + " (" + price_currency + " "
                                    + monthly_offer_price + "/" + res.getString(StringResources.text_month) +")";

                            view.setYearlySubsApproxPriceText(approx_offer_caption);
                            approx_visible = View.VISIBLE;

                        } catch (Exception e) {
                            // A failure before setYearlySubsOfferText leaves both flags GONE, so
                            // both rows are hidden below.
                            e.printStackTrace();
                        }
                    }

                }
                if(banner_visible == View.GONE)
                    view.setYearlyOfferBannerLayoutVisibility(View.GONE);
                if(approx_visible == View.GONE)
                    view.setYearlySubsApproxPriceLayoutVisibility(View.GONE);

            } else {

                view.setYearlySubsLayoutVisibility(View.VISIBLE);
            }
        } else {
            view.setYearlySubsLayoutVisibility(View.GONE);
        }

    }

    /**
     * Debounces purchase taps. A call within 1500 ms of the last allowed one returns false without
     * updating the timestamp, so a burst of taps is measured from the first. elapsedRealtime
     * counts from boot and ignores wall-clock changes.
     */
    private boolean isClickAllowed() {
        if((SystemClock.elapsedRealtime() - lastClickTime) < 1500){
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }
    /**
     * Shared by all three purchase actions, so a tap on one plan also blocks the other plans for
     * 1.5 s.
     */
    private long lastClickTime = 0;
    /**
     * Subscriptions launch with the subs product type; the lifetime item uses inapp.
     */
    @Override
    public void purchaseMonthly() {
        if(isClickAllowed())
        billingClient.launchPurchase(monthlySku, "subs");
    }

    @Override
    public void purchaseYearly() {
        if(isClickAllowed())
        billingClient.launchPurchase(yearlySku, "subs");
    }

    @Override
    public void purchaseInApp() {
        if(isClickAllowed())
        billingClient.launchPurchase(inAppSku, "inapp");
    }

    /**
     * Cancelling the restore timer stops a delayed onPurchase from reaching a host that is
     * shutting down.
     */
    @Override
    public void onDestroy() {
        if (introTimer!=null) {
            introTimer.cancel();
            introTimer = null;
        } }

    /**
     * Forwarded from the view's close button after the view pauses any playing video; nothing
     * happens if the host listener has been collected.
     */
    @Override
    public void onClose() {
        if(listenerRef.get()!= null) {
            listenerRef.get().onClose();
        }
    }

    /**
     * Refreshes both product types, then reads the client's purchase list. Each purchase matching
     * a configured SKU marks its button with the restored text in green. When at least one
     * purchase exists, a two-second timer notifies the host through onPurchase, so the restored
     * state stays visible briefly first.
     */
    @Override
    public void restorePurchases() {
        if (contextRef.get() == null)
            return;

        billingClient.refreshPurchases("inapp");
        billingClient.refreshPurchases("subs");
        List<Purchase> purchases = billingClient.getPurchases();

        // A null or empty list falls through to the no-purchase dialog.
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase :
                    purchases) {
                showPurchasedState(purchase, StringResources.restored_successfuly);
            }
            // onTick is unused; only onFinish, 2000 ms after start, does any work.
            introTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onPurchase();
                    }
                }
            };
            introTimer.start();
        } else {
            // Not cancelable, so the user must acknowledge with the OK button, which only
            // dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(contextRef.get(),R.style.MyAlertDialogStyle);
            builder.setMessage(contextRef.get().getResources().getString(StringResources.no_purchase_found))
                    .setCancelable(false)
                    .setPositiveButton(contextRef.get().getResources().getString(StringResources.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public void showNoPurchaseDialog(String msg) {
        if (listenerRef.get() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(contextRef.get(),R.style.MyAlertDialogStyle);
            builder.setMessage(contextRef.get().getResources().getString(StringResources.no_purchase_found))
                    .setCancelable(false)
                    .setPositiveButton(contextRef.get().getResources().getString(StringResources.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        if (listenerRef.get() != null) {
            listenerRef.get().onPurchase();
        }
        showPurchasedState(purchase, StringResources.purchased);
    }

    /**
     * Matches the purchase's SKU against the lifetime, monthly and yearly SKUs in that order and
     * updates only the first match. Returns false when the context is gone or no configured SKU
     * matches.
     */
    private boolean showPurchasedState(Purchase purchase, int resId) {
        if (contextRef.get() != null) {
            Resources res = contextRef.get().getResources();
            if (inAppSku != null && inAppSku.equals(purchase.getSku())) {
                view.setInAppItemPurchaseButtonText(res.getString(resId));
                view.setInAppItemPurchaseButtonTextColor(
                        ContextCompat.getColor(contextRef.get(), ColorResources.colorGreen));
                return true;
            } else if (monthlySku != null && monthlySku.equals(purchase.getSku())) {
                view.setMonthlySubsPurchaseButtonText(res.getString(resId));
                view.setMonthlySubsPurchaseButtonTextColor(
                        ContextCompat.getColor(contextRef.get(), ColorResources.colorGreen));
                return true;
            } else if (yearlySku != null && yearlySku.equals(purchase.getSku())) {
                view.setYearlySubsPurchaseButtonText(res.getString(resId));
                view.setYearlySubsPurchaseButtonTextColor(
                        ContextCompat.getColor(contextRef.get(), ColorResources.colorGreen));
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to the view, which hides and pauses the video only if it is playing.
     */
    @Override
    public void stopVideo() {
        view.stopVideo();
    }
}
