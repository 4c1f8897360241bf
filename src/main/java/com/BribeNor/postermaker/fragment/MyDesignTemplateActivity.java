/*
 * Shows the user's saved designs as pages of a ViewPager whose titles come from
 * AppUtils.getDesignNames, with a hidden tab host kept in step with page swipes. A banner ad is
 * loaded for non-premium users and hidden when offline or once premium status appears. Tab setup
 * is deferred until after onCreate, and onResume can jump back to the first page and refresh it
 * when the static resetOnResume flag is set.
 */
package com.BribeNor.postermaker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.postermaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.imageutil.AppUtils;
import app.imageutil.BitmapUtils;

import it.neokree.materialtabs.MaterialTabHost;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import tabs.MaterialTab;
import tabs.MaterialTabListener;

public class MyDesignTemplateActivity extends BaseActivity implements MaterialTabListener {

    /**
     * Static, so it is shared across instances; when true, the next onResume returns to page 0,
     * refreshes it and clears the flag.
     */
    public static boolean resetOnResume = false;
    /**
     * Captured once in onCreate; true when the user was not premium at that point.
     */
    boolean showAds = true;
    AdView adView;
    @BindView(R.id.tabHost)
    MaterialTabHost tabHost;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Null until the deferred setupTabs has run.
     */
    private CategoryPagerAdapter pagerAdapter;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Builds the adapter from the names, adds one tab per page and then hides the tab host; the
     * page change listener still keeps the selected tab matched to the pager.
     */
    private void setupTabs(ArrayList<String> htCategoryNames) {


        // init viewpager
        pagerAdapter = new CategoryPagerAdapter(MyDesignTemplateActivity.this, getFragmentManager(), htCategoryNames);
        pager.setAdapter(pagerAdapter);

        // insert all tabs from pagerAdapter data
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            MaterialTab tab = new MaterialTab(MyDesignTemplateActivity.this, false);
            tabHost.addTab(
                    tab.setText(pagerAdapter.getPageTitle(i)).setTabListener(MyDesignTemplateActivity.this)
            );
        }

        // The tab bar is hidden right after creation, so navigation is by swiping the pager.
        tabHost.setVisibility(View.GONE);
        tabHost.notifyDataSetChanged();
        // keep the selected tab in step with the pager
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                tabHost.setSelectedNavigationItem(arg0);
            }
        });

    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // move the pager to the tab's position
        if (pager != null) {
            pager.setCurrentItem(tab.getPosition(), true);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {
    }

    /**
     * Without a network connection the banner is hidden whatever visible asks for.
     */
    public void setAdVisible(boolean visible) {

        if (BitmapUtils.isNetworkAvailable(this)) {
            if (visible)
                adView.setVisibility(View.VISIBLE);
            else
                adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_story_categorys);
        ButterKnife.bind(this);

        showAds = !BitmapUtils.isPremiumUser(this);

        adView = findViewById(R.id.adView);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The banner is loaded only for non-premium users; for premium users it is just hidden.
        if (!BitmapUtils.isPremiumUser(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            setAdVisible(true);
        } else
            setAdVisible(false);

        TextView txt_header = findViewById(R.id.txt_header);

        txt_header.setText(getResources().getString(R.string.my) + " " + getResources().getString(R.string.draft));

        // init view pager
        tabHost = findViewById(R.id.tabHost);
        pager = findViewById(R.id.pager);

        // Two nested posts push tab setup to later turns of the main thread, after onCreate has
        // returned.
        tabHost.post(new Runnable() {
            @Override
            public void run() {
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                        setupTabs(AppUtils.getDesignNames());
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Requests a garbage collection and a finalization run before the activity finishes being
        // destroyed.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Catches a purchase made after creation: a user who was non-premium at creation but is
        // premium now gets the pages refreshed and the banner hidden; showAds is not reset, so
        // this repeats on later resumes.
        if (showAds && BitmapUtils.isPremiumUser(MyDesignTemplateActivity.this)) {
            pagerAdapter.notifyDataSetChanged();
            setAdVisible(false);
        }
        // Exceptions in the reset block are printed and swallowed; the flag then stays set, so the
        // reset is tried again on the next resume.
        try {
            if (resetOnResume) {
                pager.setCurrentItem(0);
                // The fragment list can hold a null or another fragment type; only a
                // MyDesignFragment on the current page 0 is refreshed.
                if (pagerAdapter.fragments.get(0) != null && pager.getCurrentItem() == 0 && pagerAdapter.fragments.get(0) instanceof MyDesignFragment) {
                    ((MyDesignFragment) pagerAdapter.fragments.get(0)).refreshTemplates();
                }
                resetOnResume = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
