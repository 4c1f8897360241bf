/*
 * Gives a ViewPager one MyDesignFragment per category name, using the framework android.app
 * fragment classes. The constructor builds every page up front in loadFragments, getItem returns
 * the cached page for a position, and the tab title is the category string.
 */
package com.BribeNor.postermaker.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import java.util.ArrayList;

public class CategoryPagerAdapter extends androidx.legacy.app.FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    private ArrayList<String> categories = null;
    private Context context;

    public CategoryPagerAdapter(Context context, FragmentManager manager, ArrayList<String> list) {
        super(manager);
        this.context = context;
        this.fragments = new ArrayList<>();
        this.categories = list;
        loadFragments();
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Every slot is filled in the constructor, so the fallback below runs only if get()
            // throws or the slot holds null; add(position, ...) then inserts the new page instead
            // of replacing one.
            Fragment fragment = this.fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyDesignFragment newFragment = MyDesignFragment.newInstance(this.categories.get(position));
        this.fragments.add(position, newFragment);
        return newFragment;
    }

    public CharSequence getPageTitle(int position) {
        return normalizeTitle(this.categories.get(position));
    }

    /**
     * Creates exactly one page per category, in list order, so page index i matches
     * categories.get(i).
     */
    public void loadFragments() {
        for (int i = 0; i < this.categories.size(); i++) {
            Fragment fragment = MyDesignFragment.newInstance(this.categories.get(i));
            this.fragments.add(fragment);
        }
    }

    private String normalizeTitle(String category) {
        // Both branches return a string equal to the input.
        if (!category.equals("My Design")) {
            return category;
        }
        return "My Design";
    }
}
