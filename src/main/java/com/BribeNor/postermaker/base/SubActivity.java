/*
 * Generic host screen that inflates the main layout, loads a banner ad and hides the toolbar's
 * action bar. It then passes the launching intent's action and extras to the inherited
 * handleAction, which does the actual work. The banner is visible only when the caller asks for
 * it, isAdAllowed agrees, and the user is not premium. The ad view is destroyed when the activity
 * is.
 */
package com.BribeNor.postermaker.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.BribeNor.postermaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import host.ActionHostActivity;

import app.imageutil.BitmapUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SubActivity extends ActionHostActivity {

    private String currentAction;
    AdView adView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Every path other than "show requested, ads allowed and not premium" hides the banner.
     */
    public void updateAdVisibility(boolean show) {
        if (show && isAdAllowed()) {
            if (!BitmapUtils.isPremiumUser(this)) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        adView = (AdView) findViewById(R.id.adView);
        // Unlike the barcode screen, an ad request is made here for every user; only its
        // visibility depends on premium status.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        updateAdVisibility(true);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().hide();
        // The intent's action is kept in a field and also passed straight to handleAction, with
        // null as the middle argument.
        currentAction = getIntent().getAction();
        handleAction(currentAction, null, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy, and the null check covers the case
        // where onCreate never assigned it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
