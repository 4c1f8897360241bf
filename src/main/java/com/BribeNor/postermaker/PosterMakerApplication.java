package com.BribeNor.postermaker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.BribeNor.postermaker.activity.SplashActivity;
import com.bumptech.glide.Glide;
import com.fennotro.buildlibrary.JniUtils;

import prefs.SharedHelper;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.Date;

import app.imageutil.BitmapUtils;

import io.github.inflationx.viewpump.ViewPump;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

import okhttp3.MediaType;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

/**
 * Shows an app open ad when the process returns to the foreground. The ad goes over the last
 * started activity that is not SplashActivity, and only for non-premium users.
 */
public class PosterMakerApplication extends Application implements Application.ActivityLifecycleCallbacks ,DefaultLifecycleObserver {

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener {
        void onComplete();
    }

    /**
     * Shared JSON body type for OkHttp requests.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Filled from resources in onCreate, before any load can read it.
     */
    public static String openAdUnitId;
    /** The application context associated with this application instance. */
    private static Context appContext;
    private Activity currentActivity;

    public static Context getAppContext() {
        return appContext;
    }

    // Clears Glide's disk cache; runs on a background thread.
    private void clearGlideMemory() {
        Glide.get(this).clearDiskCache();
    }

    private class AppOpenAdManager {

        // Log tag.
        private static final String LOG_TAG = "AppOpenAdManager";

        // Unit of the ad expiry check, in milliseconds.
        private final static long AD_LATENCY = 20000;
        /**
         * Created along with the manager in onCreate, after the application context is available.
         */
        private final SharedHelper sharedHelper = SharedHelper.getInstance(getApplicationContext());
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;

        // Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
        private long loadTime = 0;

        /**
         * Constructor.
         */
        public AppOpenAdManager() {
        }



        /** Checks whether the ad was loaded less than numHours * AD_LATENCY milliseconds ago. */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Example: AD_LATENCY is 20000 and numHours is 4, so the limit is 80000 ms. An ad
            // loaded 90 seconds ago counts as too old.
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = AD_LATENCY;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /** Check if ad exists and can be shown. */
        private boolean isAdAvailable() {
            // The ad counts only while it is held and younger than 4 * AD_LATENCY = 80000 ms.
            // Older ads are replaced on the next load.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /**
         * Request an ad.
         */
        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context,
                    openAdUnitId,
                    request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Called when an app open ad has loaded.
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Expiry is measured from this moment, not from the request.
                            loadTime = (new Date()).getTime();
                            Log.d(LOG_TAG, "onAdLoaded.");

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Called when an app open ad has failed to load.
                            isLoadingAd = false;
                            Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());

                        }
                    });
        }

        /** Shows the app open ad, if one is ready, with no completion action. */
        private void showAdIfReady(final Activity activity) {
            showAd(activity, new OnShowAdCompleteListener() {
                @Override
                public void onComplete() {
                }
            });
        }

        /** Method to show an ad if it's available. */
        private void showAd(final Activity activity,
                            final OnShowAdCompleteListener onComplete) {
            // If the app open ad is already shown, do not show the ad again.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                // The listener runs at once even though nothing was shown, so callers never wait
                // on a missing ad. Loads start only here and after a show. So the first foreground
                // return only starts a load, and the ad appears on a later return.
                onComplete.onComplete();
                if (sharedHelper.isAdEnabled()) {
                    if (currentActivity != null) {

                        loadAd(currentActivity);
                    }
                }
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                            onComplete.onComplete();
                            if (sharedHelper.isAdEnabled()) {
                                    loadAd(activity);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onComplete.onComplete();
                            if (sharedHelper.isAdEnabled()) {

                                    loadAd(activity);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(LOG_TAG, "onAdShowedFullScreenContent.");

                        }
                    });
            // Set before show() so that the ad's own activity start does not replace
            // currentActivity, and a second onStart does not show it twice.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
    /**
     * The memory cache is cleared on the calling thread. Disk clearing runs on a new thread, since
     * Glide's clearDiskCache must not run on the main thread.
     */
    public void clearGlideCaches() {
        Glide.get(this).clearMemory();
        new Thread(() -> clearGlideMemory()).start();

    }
    /**
     * Assigned in onCreate, before any activity can start and reach the callbacks below.
     */
    AppOpenAdManager appOpenAdManager;
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // When isSelectingFile is set, that one foreground return shows no ad and the flag is
        // reset, so the next return can show again.
        if (currentActivity !=  null) {
            if (!JniUtils.isSelectingFile){
                appOpenAdManager.showAdIfReady(currentActivity);

            }else{

                JniUtils.isSelectingFile = false;

            }

        }

    }
    @Override
    public void onActivityStarted(Activity activity) {

        // currentActivity is updated only for non-premium users and not while an ad is showing.
        // SplashActivity is never stored.
        if (!BitmapUtils.isPremiumUser(activity)){

            if (!appOpenAdManager.isShowingAd) {
                if (!(activity instanceof SplashActivity)){
                    this.currentActivity = activity;
                }
            }
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // getAppContext returns null until this line runs.
        this.appContext = getApplicationContext();
        openAdUnitId = getApplicationContext().getResources().getString(R.string.openAd);
        PDFBoxResourceLoader.init(getApplicationContext());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("Futura Book font.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // Glide caches are emptied on every process start.
        clearGlideCaches();

    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }



}
