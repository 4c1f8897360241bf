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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The home screen's host: toolbar, the home content and a banner for non-premium users.
 */
public class MainActivity extends AppCompatActivity {

    AdView adView;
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
