/*
 * Supplies a view pager with one MusicFragment per category string, titled with a localized name
 * where one is known. The constructor builds every fragment up front in category order, so getItem
 * normally returns the cached fragment at the same index and only creates one when the lookup
 * fails.
 */
package app.music;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import app.res2.StringIds;
import music.MusicFragment;

import java.util.ArrayList;

public class EventPagerAdapter extends androidx.legacy.app.FragmentPagerAdapter {

    public ArrayList<MusicFragment> fragments;

    private ArrayList<String> categories = null;

    private Context context;


    public EventPagerAdapter(Context context, FragmentManager fm, ArrayList<String> categories) {

        super(fm);

        this.context = context;

        fragments = new ArrayList<>();
        this.categories = categories;

        populateFragments();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {

        // An index past the end of the list throws here; the exception is printed and a new
        // fragment is built below instead.
        try {
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        MusicFragment fragment = MusicFragment.newInstance(categories.get(position));
        // List.add at an index succeeds only when position is at most the list size, and it shifts
        // later entries right.
        fragments.add(position, fragment);

        return fragment;

    }

    public CharSequence getPageTitle(int position) {
        return translateCategory(categories.get(position));
    }

    private String translateCategory(String category) {

        // Matches exact, case-sensitive names; any other string is used unchanged as the page
        // title.
        switch (category) {

            case "Anniversary":
                return context.getResources().getString(StringIds.anniversary);

            case "Baby Shower":
                return context.getResources().getString(StringIds.baby_shower);

            case "Birthday":
                return context.getResources().getString(StringIds.birthday);

            case "Kitty Party":
                return context.getResources().getString(StringIds.kitty_party);

            case "Mix":
                return context.getResources().getString(StringIds.mix);

            case "Wedding":
                return context.getResources().getString(StringIds.wedding);

            case "Local Music":
                return context.getResources().getString(StringIds.local_music);
        }

        return category;
    }

    public void populateFragments() {
        // Appends without clearing; run once from the constructor, it keeps fragments at index i
        // matched to categories at index i.
        for (int i = 0; i < categories.size(); i++) {
            MusicFragment fragment = MusicFragment.newInstance(categories.get(i));
            fragments.add(fragment);
        }
    }

}
