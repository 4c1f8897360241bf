/*
 * Lets the user pick a music file from tabbed pages and returns its path to the calling activity.
 * onCreate inflates the layout, then defers setupPages, which builds the pager adapter from the
 * default playlist names. setupPages also adds one tab per page and keeps the tab host and pager
 * in step in both directions. Back presses and tab reselection refresh the adapter's fragments,
 * and returnMusicPath ends the activity with the chosen path as its result.
 */
package com.fennotro.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.media2.MediaQuery;
import app.music.EventPagerAdapter;
import app.res2.LayoutIds;
import app.res2.ViewIds;

import butterknife.ButterKnife;

import it.neokree.materialtabs.MaterialTabHost;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import tabs.MaterialTab;
import tabs.MaterialTabListener;

public class SelectMusicActivity extends AppCompatActivity implements MaterialTabListener {

    MaterialTabHost tabHost;
    ViewPager pager;
    private EventPagerAdapter pagerAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity goes
        // through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void returnMusicPath(String path) {

        Intent returnIntent = new Intent();
        // The caller receives RESULT_OK and reads the chosen path from the musicPath extra.
        returnIntent.putExtra("musicPath", path);
        setResult(RESULT_OK, returnIntent);
        finish();

    }
    @Override
    public void onBackPressed() {
        // The current page's fragment is refreshed before the activity decides whether to leave,
        // so this happens on every back press.
        pagerAdapter.fragments.get(pager.getCurrentItem()).notifyDataChanged(pager.getCurrentItem());

        // on the first page, go back from the media list to the folder list first
        if(pager.getCurrentItem() == 0
            && pagerAdapter.fragments.get(0).isMediaVisible() == 0){
            pagerAdapter.fragments.get(0).showFolderList();
        }else
            supportFinishAfterTransition();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.music_layout);
        ButterKnife.bind(this);
        tabHost = (MaterialTabHost) this.findViewById(ViewIds.tabHost);
        pager = (ViewPager) this.findViewById(ViewIds.pager);

        // The nested posts run setupPages only after the tab host, and then the pager, process
        // their posted runnables, so pagerAdapter stays null until then.
        tabHost.post(new Runnable() {
            @Override
            public void run() {
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                        setupPages(MediaQuery.defaultPlaylistNames());
                    }
                });
            }
        });

    }


    private void setupPages(ArrayList<String> fileList) {

        // init view pager
        pagerAdapter = new EventPagerAdapter(this, getFragmentManager(), fileList);
        pager.setAdapter(pagerAdapter);

        // insert all tabs from pagerAdapter data
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            MaterialTab tab = new MaterialTab(this, false);
            // Each tab takes its title from the adapter and reports selection to this activity,
            // whose onTabSelected moves the pager.
            tabHost.addTab(tab.setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
        }
        tabHost.notifyDataSetChanged();
        // when swiping between pages, select corresponding tab
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                // A swipe updates the highlighted tab, matching onTabSelected in the other
                // direction.
                tabHost.setSelectedNavigationItem(position);
            }
        });
    }


    @Override public void onTabUnselected(MaterialTab tab) {
    }

    @Override public void onTabSelected(MaterialTab tab) {
        if (pager != null) {
            pager.setCurrentItem(tab.getPosition(), true);
        }
    }

    @Override public void onTabReselected(MaterialTab tab) {
        if (pager != null) {
            // Reselecting the current tab refreshes that page's fragment instead of switching
            // pages.
            pagerAdapter.fragments.get(tab.getPosition()).notifyDataChanged(tab.getPosition());
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        // Requests garbage collection and finalization before the activity's own teardown runs.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

}
