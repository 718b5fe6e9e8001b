/*
 * Fragment pager adapter filled by chained addFragment calls; build only returns the same adapter.
 * Titles and fragments are kept in two parallel lists that are always added to together, so a page
 * has the same index in both.
 */
package pt.dalsara.soundmachine.utils.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of titled fragments; the titles are the tab labels.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public MyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public MyPagerAdapter addFragment(String title, Fragment fragment) {
        titles.add(title);
        // Added in the same call as its title, which keeps both lists the same length for
        // getPageTitle.
        fragments.add(fragment);
        return this;
    }

    public MyPagerAdapter build() {
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
