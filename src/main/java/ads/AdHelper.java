package ads;

import android.content.Context;
import android.view.View;

import com.BribeNor.postermaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * One ad view loaded ahead of time by the home screen and shown by another screen that adds
 * getView() to its layout (the share screen's more-apps box). A view has one parent at a time, so
 * that screen removes it again when it closes.
 */
public class AdHelper {

    private final AdView adView;
    private boolean ready = false;

    public AdHelper(Context context) {
        adView = new AdView(context.getApplicationContext());
        adView.setAdUnitId(context.getString(R.string.add_id));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ready = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                ready = false;
            }
        });
    }

    public void load() {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * True once an ad has loaded into the view.
     */
    public boolean isReady() {
        return ready;
    }

    public View getView() {
        return adView;
    }

    /**
     * Drops the loaded ad; the view stays usable for the next load.
     */
    public void destroy() {
        ready = false;
        adView.destroy();
    }
}
