/*
 * Shows a premium-purchase screen built by PremiumPresenter and, for most callers, offers a
 * rewarded ad instead of buying. onCreate reads the "fromActivity" extra and, unless it equals
 * "NoDialog", starts loading a rewarded ad in the background. Closing or backing out of the
 * premium view swaps it for a dialog offering the ad or "no thanks". The fields rewardedAd,
 * isLoadingAd and waitingForAd link the ad-load callbacks to those dialog clicks. Every exit sets
 * RESULT_OK; outside the "NoDialog" path the intent's "value" extra is "purchase", "watchAds" or
 * "noThanks".
 */
package com.BribeNor.iaplibrary.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.resources.StringResources;

import com.BribeNor.postermaker.R;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import premium.ui.PremiumPresenter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Implements PremiumPresenter.ActionListener so the presenter can report close and purchase
 * through onClose and onPurchase.
 */
public class PurchasePremiumActivity extends Activity implements PremiumPresenter.ActionListener {

    /**
     * Built in onCreate and released in onDestroy; onBackPressed also uses it to stop its video.
     */
    private PremiumPresenter premiumView = null;
    /**
     * Kept as a field rather than a local so the load callbacks can dismiss the LOADING dialog
     * once a waited-for ad arrives.
     */
    private Dialog infoDialog = null;

    /**
     * Returns false when there is no active network. Only used to choose between the
     * FAILED_LOADING and INTERNET dialogs.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * Non-null only from a successful load until the ad is dismissed or fails to show, so non-null
     * means an ad is ready to show.
     */
    private RewardedAd rewardedAd;
    /**
     * True from the start of loadRewardedAd until either load callback runs.
     */
    private boolean isLoadingAd = false;
    /**
     * Set when the user asks for the ad while it is still loading, so the load callbacks either
     * show it or report failure; every exit path clears it.
     */
    private boolean waitingForAd = false;
    /**
     * Chooses the header and message texts in showInfoDialog.
     */
    public enum DialogType{
        INTERNET,
        LOADING,
        FAILED_LOADING

    }
    /**
     * Filled from the "fromActivity" extra. "NoDialog" skips the ad and its dialog, "Watermark"
     * selects watermark texts, and any other value selects sticker texts. It is echoed back in the
     * "from" extra.
     */
    private String FromActivity = "";
    private String uri = "";

    /**
     * Called only from onCreate, so each activity instance makes at most one ad request and never
     * reloads afterward.
     */
    private void loadRewardedAd() {
        isLoadingAd = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(StringResources.rewarded_ad_unit_id),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                        isLoadingAd = false;
                        // A failed load is reported only if the user is already waiting. Otherwise
                        // it stays silent, and a later watch tap picks FAILED_LOADING or INTERNET
                        // from the connectivity check.
                        if (waitingForAd){
                            waitingForAd = false;
                            showInfoDialog(DialogType.FAILED_LOADING);
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        // Clearing rewardedAd on dismiss or show failure stops the same ad from
                        // being shown twice; since nothing reloads it, rewardedAd then stays null.
                        rewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        // Don't forget to set the ad reference to null so you
                                        // don't show the ad a second time.
                                        rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.

                                    }
                                });
                        isLoadingAd = false;
                        // The LOADING dialog is still on screen while the user waits, so it is
                        // dismissed and dropped before the ad starts playing.
                        if (waitingForAd){
                            waitingForAd = false;
                            if (infoDialog!= null && infoDialog.isShowing()){
                                infoDialog.dismiss();
                                infoDialog = null;
                            }

                            showRewardedAd();
                        }
                    }
                });
    }


    /**
     * Creates a new non-cancelable dialog on each call and stores it in infoDialog, replacing the
     * previous one. Every type hides the yes button, leaving one button that always ends the
     * activity with "noThanks". LOADING labels that button "cancel"; the other types keep "ok".
     */
    private void showInfoDialog(DialogType type) {
        infoDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

        infoDialog.setContentView(R.layout.exitalert_dialog);
        infoDialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(infoDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView header_text = infoDialog.findViewById(ViewIds.header_text);
        RelativeLayout header_rel =
                infoDialog.findViewById(ViewIds.header_rel);

        TextView msg = infoDialog.findViewById(ViewIds.msg);

        Button yes = infoDialog.findViewById(ViewIds.yes);
        Button no = infoDialog.findViewById(ViewIds.no);
        Resources res = getResources();
        no.setText(res.getString(StringResources.ok));

        if (type == DialogType.INTERNET) {
            header_text.setText(res.getString(StringResources.no_internet));
            msg.setText(getResources().getString(StringResources.check_internet));

            yes.setVisibility(View.GONE);

        }else if (type == DialogType.LOADING) {
            header_text.setText(res.getString(StringResources.txt_loading_ad));
            msg.setText(getResources().getString(StringResources.txt_loading_ad_des));

            yes.setVisibility(View.GONE);
            no.setText(res.getString(StringResources.cancel));
        }else if (type == DialogType.FAILED_LOADING) {
            header_text.setText(res.getString(StringResources.txt_failedloading_ad));
            msg.setText(getResources().getString(StringResources.txt_failedloading_ad_des));

            yes.setVisibility(View.GONE);
        }
        // Clearing waitingForAd here means a load that completes after the tap will not try to
        // show the ad.
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (infoDialog != null) {
                    if (infoDialog.isShowing()) {
                        infoDialog.dismiss();
                        infoDialog = null;
                    }
                }
                waitingForAd = false;
                Intent intent = new Intent();
                intent.putExtra("value", "noThanks");

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // lp was copied before these changes and is applied after show(), giving a full-width,
        // content-height dialog with the background dimmed to 70%.
        lp.dimAmount = 0.7f;
        infoDialog.getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimation_;
        if (infoDialog != null) {
            if (infoDialog.isShowing()) {
                infoDialog.dismiss();
            }
            infoDialog.show();
        }
        infoDialog.getWindow().setAttributes(lp);
        infoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * When an ad is ready, a result is set only once the reward is earned; closing early leaves
     * the activity open with rewardedAd cleared. With no ad, it exits with "noThanks". Both paths
     * send "from" and an empty "path".
     */
    private void showRewardedAd() {
        if (rewardedAd != null) {

            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    waitingForAd = false;
                    Intent intent = new Intent();
                    intent.putExtra("value", "watchAds");
                    intent.putExtra("from", FromActivity);
                    intent.putExtra("path", "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }else{
            waitingForAd = false;
            Intent intent = new Intent();
            intent.putExtra("value", "noThanks");
            intent.putExtra("from", FromActivity);
            intent.putExtra("path", "");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets the ViewPump interceptors apply to the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onClose() {
        // For dialog callers, the premium view is hidden and replaced with the ad offer.
        // "NoDialog" callers get a plain RESULT_OK with no data.
        if (!FromActivity.equals("NoDialog")){
            findViewById(ViewIds.premiumViewContainer).setVisibility(View.GONE);
            showRemoveWatermarkDialog();
        }else {
            waitingForAd = false;
            setResult(RESULT_OK);
            this.finish();
        }
    }
    @Override
    public void onPurchase() {
        // Dialog callers get "purchase" with "from"; "NoDialog" callers get RESULT_OK with no
        // intent.
        if (!FromActivity.equals("NoDialog")){
            waitingForAd = false;
            Intent intent = new Intent();
            intent.putExtra("value", "purchase");
            intent.putExtra("from", FromActivity);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else {
            waitingForAd = false;
            setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press while the premium view is visible stops its video and switches to
        // the ad offer. A back press with the view already hidden exits with "noThanks".
        if (!FromActivity.equals("NoDialog")){
            if (findViewById(ViewIds.premiumViewContainer).getVisibility() == View.VISIBLE){
                premiumView.stopVideo();
                findViewById(ViewIds.premiumViewContainer).setVisibility(View.GONE);
                showRemoveWatermarkDialog();
            }else{
                waitingForAd = false;
                Intent intent = new Intent();
                intent.putExtra("value", "noThanks");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }else{
            waitingForAd = false;
            setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the layout fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_purchase_premium);

        // Portrait is locked only on versions below O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        uri = "android.resource://" + getPackageName() + "/raw/";
        uri +="PosterMaker";
        // The presenter gets the monthly, yearly and one-time product ids from string resources.
        // Its view is then placed in premiumViewContainer, the container that onClose and
        // onBackPressed hide.
        premiumView = PremiumPresenter.createBuilder(this, this)
                .setMonthlySku(getResources().getString(StringResources.monthly_subs))
                .setYearlySku(getResources().getString(StringResources.yearly_subs))
                .setInAppSku(getResources().getString(StringResources.onetime_sku))
                .setLogoImage("banner_fg")
                .build();
        premiumView.refreshPrices();

        ((RelativeLayout) findViewById(ViewIds.premiumViewContainer)).addView(premiumView.getView());
        // With no extras, FromActivity stays "" and the activity acts like a dialog caller: the ad
        // loads and the sticker texts are used.
        if (getIntent().getExtras() != null) {
            FromActivity = getIntent().getStringExtra("fromActivity");
        }

        // Preloading here gives the ad time to be ready before the user reaches the watch button.
        if (!FromActivity.equals("NoDialog")){
            loadRewardedAd();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        premiumView.onDestroy();
        super.onDestroy();
    }

    /**
     * Builds a new non-cancelable dialog on each call, so only its two buttons can leave it.
     */
    public void showRemoveWatermarkDialog() {


        final Dialog dialog = new Dialog(PurchasePremiumActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.remove_watermark_dialog);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView headertext = dialog.findViewById(ViewIds.headertext);

        TextView remove_watermark_msg = dialog.findViewById(ViewIds.remove_watermark_msg);

        Button no_thanks = (Button) dialog.findViewById(ViewIds.no_thanks);

        Button watchad = (Button) dialog.findViewById(ViewIds.watch_ad);
        // Only the exact value "Watermark" selects watermark wording; every other caller sees the
        // sticker wording.
        if (FromActivity.equals("Watermark")){
            headertext.setText(getResources().getString(StringResources.remove_watermark));
            remove_watermark_msg.setText(getResources().getString(StringResources.remove_watermark_vid_msg));
        }else {
            headertext.setText(getResources().getString(StringResources.useart));
            remove_watermark_msg.setText(getResources().getString(StringResources.remove_sticker_vid_msg));
        }

        // Declining ends the activity with "noThanks" and no "from" extra, unlike showRewardedAd's
        // results.
        no_thanks.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                waitingForAd = false;
                Intent intent = new Intent();
                intent.putExtra("value", "noThanks");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        watchad.setText(getResources().getString(StringResources.watchnow));
        // Checks are made in order: a ready ad is shown; a load in progress shows LOADING and sets
        // waitingForAd; otherwise the load has failed or ended, giving FAILED_LOADING if online
        // and INTERNET if not. For example, a tap two seconds after onCreate, with the request
        // pending, shows LOADING, and onAdLoaded then shows the ad.
        watchad.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (rewardedAd != null){
                    showRewardedAd();
                }else if (isLoadingAd){
                    showInfoDialog(DialogType.LOADING);
                    waitingForAd = true;
                }
                else if (isNetworkConnected(PurchasePremiumActivity.this)){
                    showInfoDialog(DialogType.FAILED_LOADING);
                }else {
                    showInfoDialog(DialogType.INTERNET);

                }
            }
        });


        lp.dimAmount = 0.7f;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }


}
