package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.BribeNor.postermaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.imageutil.BitmapUtils;

/**
 * Base of the screens that show a full-screen (interstitial) ad to non-premium users. The ad is
 * loaded when the screen is created; showAd shows it once it has loaded, then loads the next.
 */
public class BaseActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        if (BitmapUtils.isPremiumUser(this)) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.add_idntra), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Shows the loaded interstitial to a non-premium user; does nothing while none has loaded.
     */
    public void showAd() {
        if (interstitialAd == null || BitmapUtils.isPremiumUser(this)) {
            return;
        }
        interstitialAd.show(this);
        interstitialAd = null;
        loadInterstitialAd();
    }
}
