package com.cytenia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cytenia.fragment.NewThemeFragment;
import com.cytenia.fragment.OnlineThemeFragment;

/**
 * Fixed two-page pager: page 0 is the locally stored themes, page 1 the online list.
 */
public class ThemePagerAdapter extends FragmentStatePagerAdapter {
    CharSequence Titles[]; // Titles of the tabs, passed in when the adapter is created
    int NumbOfTabs; // Number of tabs, passed in when the adapter is created


    /**
     * The title array must hold at least mNumbOfTabs entries, since getPageTitle indexes it by
     * position.
     */
    public ThemePagerAdapter(FragmentManager fm, CharSequence mTitles[],
                             int mNumbOfTabs) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }


    @Override
    public Fragment getItem(int position) {

        if (position == 0) // if the position is 0 we are returning the First tab
        {
            NewThemeFragment tab1 = new NewThemeFragment();
            return tab1;
        } else if (position == 1)          // if the position is 1 we are returning the second tab
        {
            OnlineThemeFragment tab2 = new OnlineThemeFragment();
            return tab2;
        } else {
            // Any count above 2 reaches this branch and hands the pager a null fragment.
            return null;
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }


    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
