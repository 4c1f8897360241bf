package com.BribeNor.postermaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ads.AdHelper;

import app.imageutil.BitmapUtils;

import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.fragment.HomeFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The home screen's host: toolbar, the home content and a banner for non-premium users. Back asks
 * through the home's exit dialog.
 */
public class MainActivity extends AppCompatActivity {

    AdView adView;
    HomeFragment homeFragment;
    /** Loaded here for non-premium users; the share screen shows its view. */
    public static AdHelper sharedAdHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().hide();
        adView = findViewById(R.id.adView);
        if (!BitmapUtils.isPremiumUser(this)) {
            adView.loadAd(new AdRequest.Builder().build());
            sharedAdHelper = new AdHelper(this);
            sharedAdHelper.load();
        }
        setAdVisible(true);
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.content_main);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_main, homeFragment).commit();
        }
        requestConsentInfo();
    }

    @Override
    public void onBackPressed() {
        homeFragment.showExitDialog();
    }

    /**
     * Asks the consent service for the user's consent state: its form shows where consent is still
     * required, and the home offers its privacy options entry where the user must be able to
     * change the choice.
     */
    public void requestConsentInfo() {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> {
                    if (consentInformation.getPrivacyOptionsRequirementStatus()
                            == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                        homeFragment.showPrivacyOption();
                    }
                }),
                formError -> {
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BitmapUtils.isPremiumUser(this)) {
            setAdVisible(false);
        }
    }

    /**
     * The background chosen for a new poster (home's create tile, request 1925) opens the editor
     * with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1925 && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, PosterMakerActivity.class).putExtras(data));
        }
    }

    /**
     * The banner shows only when asked for, online, and for non-premium users.
     */
    public void setAdVisible(boolean visible) {
        if (visible && BitmapUtils.isNetworkAvailable(this) && !BitmapUtils.isPremiumUser(this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
