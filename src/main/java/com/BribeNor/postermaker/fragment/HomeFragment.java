/*
 * Drives the home screen: each tile click opens a poster, template, draft, folder, QR or barcode
 * screen, opens the privacy page, asks the host for consent info, or opens the store listing. For
 * non-premium users it loads an interstitial in the background and shows a native ad inside an
 * exit dialog; premium status from BitmapUtils decides whether either ad is requested and whether
 * the host's banner stays visible. The exit dialog is built once, and buildExitDialog sets
 * adLayout before loadNativeAd's callback fills it. nativeAd holds the single live native ad,
 * which is destroyed before it is replaced, when the user exits, and in onDestroy.
 */
package com.BribeNor.postermaker.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.activity.FolderActivity;
import com.BribeNor.postermaker.activity.MainActivity;
import com.BribeNor.postermaker.barcode.BarCodeOptionActivity;
import com.BribeNor.postermaker.base.SubActivity;
import com.BribeNor.postermaker.qrcode.QRCodeOptionActivity;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;

import app.imageutil.BitmapUtils;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

import com.google.android.gms.ads.nativead.NativeAdOptions;

public class HomeFragment extends Fragment {

    public static String[] categories = {"Festival"};
    /**
     * Latest loaded interstitial; null while a load is pending, after the ad is dismissed, or
     * after it fails to show.
     */
    protected InterstitialAd interstitialAd;
    LinearLayout premiumView;

    @BindView(R.id.mCreatePoster)
    LinearLayout mCreatePoster;
    @BindView(R.id.mDesignerPoster)
    LinearLayout mDesignerPoster;
    @BindView(R.id.mMyTemplates)
    LinearLayout mMyTemplates;
    @BindView(R.id.txt_privacy)
    TextView txt_privacy;
    AlertDialog dialog = null;
    /**
     * Built lazily by buildExitDialog on the first showExitDialog call and reused on every later
     * call.
     */
    AlertDialog exitDialog = null;
    @BindView(R.id.mMyCreation)
    LinearLayout mMyCreation;
    @BindView(R.id.tvPrivacyOption)
    TextView tvPrivacyOption;
    @BindView(R.id.mQRCode)
    LinearLayout mQRCode;
    @BindView(R.id.mBarCode)
    LinearLayout mBarCode;
    @BindView(R.id.tvPosterMaker)
    TextView tvPosterMaker;
    @BindView(R.id.mRateUs)
    LinearLayout mRateUs;
    /**
     * Container inside the exit dialog layout; it is assigned in buildExitDialog and read by
     * loadNativeAd's callback, so it must be set before any native ad arrives.
     */
    RelativeLayout adLayout;
    @BindView(R.id.imgBarCode)
    ImageView imgBarCode;
    @BindView(R.id.imgQRCode)
    ImageView imgQRCode;
    /**
     * The single native ad currently on screen; every path that replaces or discards it calls
     * destroy first.
     */
    private NativeAd nativeAd;

    /**
     * Loads an interstitial for non-premium users and keeps one ready: a failed load retries at
     * once while the network is reported available, and a clicked or dismissed ad starts a fresh
     * load.
     */
    private void loadInterstitialAd() {
        boolean settings = BitmapUtils.isPremiumUser(getActivity());
        if (settings)
            return;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), getResources().getString(R.string.add_idntra), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The reference is cleared first so a failed load leaves no stale ad behind.
                interstitialAd = null;
                // Retries at once with no delay whenever the network is reported available; a
                // failure while offline ends the chain.
                if (BitmapUtils.isNetworkAvailable(getActivity()))
                    loadInterstitialAd();
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAdro) {
                super.onAdLoaded(interstitialAdro);
                interstitialAd = interstitialAdro;
                // The callback is attached to this specific ad, so each newly loaded ad gets its
                // own callback here.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // The reference is dropped before the next load, so a dismissed ad is
                        // never reused.
                        interstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show clears the ad but, unlike dismissal, starts no new load.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
            }
        });
    }

    /**
     * Fills a NativeAdView from the ad's assets: video ads use the MediaView and hide the image
     * view, while other ads show their first image, if any. Each asset view is cast to a widget
     * type, so the ad layout must supply a TextView, Button, ImageView or RatingBar under the
     * matching id, or a ClassCastException follows.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // Set the media view.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);

        // Exactly one of the two views stays visible: a video ad hides ad_image, and an image-only
        // ad hides ad_media.
        if (nativeAd.getMediaContent().hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            // An image ad that has no images keeps the image view registered but leaves it empty.
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets are hidden when missing.
        if (nativeAd.getIcon() == null) {
            // The icon collapses with GONE, while price, store, rating and advertiser below use
            // INVISIBLE and keep their layout space.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating is a Double; floatValue converts it for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is registered only after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Tries the store app's market URI first; if no activity handles it, the
     * ActivityNotFoundException switches to the web listing, and a failure of that second start is
     * not caught.
     */
    private void openPlayStoreRating() {
        Uri uri;
        try {
            uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Requests one native ad with unmuted video, and on arrival destroys any previous ad and puts
     * the new one inside adLayout, replacing whatever was there. The listener's overrides only
     * call through to AdListener, so a failed load leaves the container as it was.
     */
    private void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.nativeadd));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                // The ad can arrive after getActivity() has become null. It is then dropped without
                // inflating anything.
                if (getActivity() == null)
                    return;

                // Inflated with a null parent; its layout params are applied when it is added to
                // adLayout below.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified1, null);

                // Release the previous ad before replacing it
                if (nativeAd != null) {
                    // The old ad's video is stopped only when it has video content and its
                    // playback state matches; the ad is then destroyed in every case.
                    if (nativeAd.getMediaContent().getVideoController().hasVideoContent()) {
                        if (nativeAd.getMediaContent().getVideoController().getPlaybackState() == 1) {
                            nativeAd.getMediaContent().getVideoController().stop();
                        }
                    }
                    nativeAd.destroy();
                    nativeAd = null;
                }
                nativeAd = unifiedNativeAd;

                populateNativeAdView(nativeAd, adView);
                // Clearing old children first keeps at most one ad view in the container.
                adLayout.removeAllViews();

                adLayout.addView(adView);

            }
        });

        // Video in the native ad starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(options);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        };

        AdLoader adLoader = builder.withAdListener(adListener).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hosts other than MainActivity or SubActivity are left unchanged, and non-premium users
        // keep the visibility that onCreateView set.
        if (BitmapUtils.isPremiumUser(getActivity())) {
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).setAdVisible(false);
            else if (getActivity() instanceof SubActivity) {
                ((SubActivity) getActivity()).updateAdVisibility(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad when the fragment itself is destroyed, not when its view is torn down.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }

    /**
     * Three cases: with no dialog yet, it builds the dialog (which also starts the ad load) and
     * shows it; an existing hidden dialog first reloads the native ad, or hides its container for
     * premium users, and is then shown; a dialog already showing is left alone.
     */
    public void showExitDialog() {

        if (exitDialog != null && !exitDialog.isShowing()) {

            if (!BitmapUtils.isPremiumUser(getActivity())) {
                loadNativeAd();
            } else {
                adLayout.setVisibility(View.GONE);
            }

            exitDialog.show();

        } else if (exitDialog == null) {
            buildExitDialog();
            exitDialog.show();
        }


    }

    /**
     * Builds the exit dialog and starts its native ad load; it assigns exitDialog but does not
     * show it. Yes destroys the ad, clears the container, dismisses the dialog and finishes the
     * host, while Cancel only dismisses.
     */
    public void buildExitDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        // The back key does not close the dialog; only the two buttons do.
        alert.setCancelable(false);
        View v = View.inflate(getActivity(), R.layout.dialogexit1, null);
        alert.setView(v);

        RelativeLayout yes = v.findViewById(R.id.yes);
        RelativeLayout cancel = v.findViewById(R.id.cancel);
        // Assigned before loadNativeAd so the ad callback has a container to fill.
        adLayout = v.findViewById(R.id.adlayout);

        if (!BitmapUtils.isPremiumUser(getActivity())) {
            loadNativeAd();
        } else {
            adLayout.setVisibility(View.GONE);
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same stop-then-destroy sequence as in loadNativeAd, so no video keeps
                // playing after the user exits.
                if (nativeAd != null) {
                    if (nativeAd.getMediaContent().getVideoController().hasVideoContent()) {
                        if (nativeAd.getMediaContent().getVideoController().getPlaybackState() == 1) {
                            nativeAd.getMediaContent().getVideoController().stop();
                        }
                    }
                    nativeAd.destroy();
                    nativeAd = null;
                }
                adLayout.removeAllViews();
                exitDialog.dismiss();

                // getActivity() can be null by the time of the click. The call below is then skipped.
                if (getActivity() == null)
                    return;

                // Finishes the host activity, running its return transition if one is set.
                getActivity().supportFinishAfterTransition();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });


        // The click listeners above read exitDialog only when clicked, so assigning it after they
        // are set is fine.
        exitDialog = alert.create();
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

    }

    public void showPrivacyOption() {
        tvPrivacyOption.setVisibility(View.VISIBLE);
    }

    /**
     * Receives only results from screens started through this fragment's own
     * startActivityForResult, such as the premium screen; screens started through
     * getActivity().startActivityForResult report to the activity instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1923: result of the premium purchase screen
        if (requestCode == 1923) {

            BitmapUtils.isPremiumUser(getActivity());

        } else
            super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Routes each tile click by view id; the screens opened here receive only string extras.
     */
    @OnClick({R.id.mCreatePoster, R.id.mBarCode, R.id.mQRCode, R.id.txt_privacy, R.id.tvPrivacyOption, R.id.mRateUs, R.id.mMyCreation, R.id.mMyTemplates, R.id.mDesignerPoster})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCreatePoster:
                Intent intent = new Intent(getActivity(), BackgroundGalleryActivity.class);
                intent.putExtra("Ratio", "3:4-0:0");
                intent.putExtra("BackgroundName", "");
                intent.putExtra("Color", "");
                intent.putExtra("Gradient", "");
                intent.putExtra("Image_Path", "");
                intent.putExtra("OpenRatio", "Open");
                // Started on the activity, so the result for request code 1925 goes to the host's
                // onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 1925);
                break;
            case R.id.mBarCode:
                Intent intentBar = new Intent(getActivity(), BarCodeOptionActivity.class);
                // The QR code tile passes the same "save" Type extra to its own screen.
                intentBar.putExtra("Type", "save");
                getActivity().startActivity(intentBar);
                break;
            case R.id.mDesignerPoster:
                startActivity(new Intent(getActivity(), TemplateCategoryActivity.class));
                break;
            case R.id.mMyTemplates:
                Intent intenttemplate = new Intent(getActivity(), MyDesignTemplateActivity.class);
                startActivity(intenttemplate);
                break;
            case R.id.mMyCreation:
                Intent intent2 = new Intent(getActivity(), FolderActivity.class);
                startActivity(intent2);
                break;
            case R.id.mQRCode:
                Intent intentQr = new Intent(getActivity(), QRCodeOptionActivity.class);
                intentQr.putExtra("Type", "save");
                getActivity().startActivity(intentQr);
                break;
            case R.id.txt_privacy:
                Uri uri = Uri.parse(getResources().getString(R.string.privacyPolicyUrl));
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // Starts only if some app can open the URL; otherwise the click does nothing.
                if (i.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(i);
                }
                break;
            // Assumes the host is MainActivity; under any other host this cast throws
            // ClassCastException.
            case R.id.tvPrivacyOption:
                ((MainActivity) getActivity()).requestConsentInfo();
                break;

            case R.id.mRateUs:
                openPlayStoreRating();
                break;
        }
    }

    /**
     * Inflates and binds the layout, starts the interstitial load, applies the asset font and
     * black icon tint, and wires the premium tile and the tile click listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows the host's ad before inflating. onResume hides it again for premium users.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).updateAdVisibility(true);
        }
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // ButterKnife fills the @BindView fields and attaches the bind-time click listeners; every
        // bound id must exist in home_fragment.
        ButterKnife.bind(this, view);

        loadInterstitialAd();

        // The font is loaded from the app's assets each time the view is created.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Toboggan-Light.otf");
        tvPosterMaker.setTypeface(font);

        premiumView = view.findViewById(R.id.mPremiumView);
        premiumView.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
            intent.putExtra("fromActivity", "NoDialog");
            // Started from the fragment, so the result for code 1923 comes back to this fragment's
            // onActivityResult.
            startActivityForResult(intent, 1923);
        });


        imgQRCode.setColorFilter(getResources().getColor(R.color.black));
        imgBarCode.setColorFilter(getResources().getColor(R.color.black));

        // These calls replace the debouncing listeners set at bind time with direct calls; mRateUs
        // is not in this list, so it keeps its bind-time listener.
        mCreatePoster.setOnClickListener(this::onClick);
        mDesignerPoster.setOnClickListener(this::onClick);
        mMyTemplates.setOnClickListener(this::onClick);
        txt_privacy.setOnClickListener(this::onClick);
        mMyCreation.setOnClickListener(this::onClick);
        tvPrivacyOption.setOnClickListener(this::onClick);
        mQRCode.setOnClickListener(this::onClick);
        mBarCode.setOnClickListener(this::onClick);

        return view;
    }
}
