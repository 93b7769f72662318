package com.talrera.base.app.library;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages BaseLazyFragments: only the current page is resumed, so each fetches its data when first
 * shown. The titles name the pages.
 */
public class BaseLazyPagerAdapter extends BasePagerAdapter {
    private String[] mTitles;

    public BaseLazyPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null ? null : mTitles[position];
    }
}
