/*
 * Inflates a ViewPager and gives it a ThemePagerAdapter built from the two titles.
 */
package com.cytenia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennolix.fingerprint.R;
import com.cytenia.adapter.ThemePagerAdapter;

/**
 * The home screen's theme page: the installed themes and the online ones, as two pages.
 */
public class ThemeFragment extends Fragment {
    /**
     * The order here is the order of the pages' titles, and the adapter is given Titles.length as
     * its count.
     */
    CharSequence Titles[] = {"NEW", "ONLINE"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_themes, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.themePager);
        // The child fragment manager is used because the pager's pages are fragments nested inside
        // this fragment.
        pager.setAdapter(new ThemePagerAdapter(getChildFragmentManager(), Titles, Titles.length));
        return view;
    }
}
