/*
 * A FragmentPagerAdapter over a fixed list: a position indexes the list and the count is its size.
 * The public constructor uses BEHAVIOR_SET_USER_VISIBLE_HINT; the package-private one lets
 * subclasses such as BaseLazyPagerAdapter choose a different behaviour.
 */
package com.talrera.base.app.library;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments in order.
 */
public class BasePagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> mFragments;

    public BasePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    BasePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, int behavior) {
        super(fm, behavior);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position must be within the list, or get throws.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
