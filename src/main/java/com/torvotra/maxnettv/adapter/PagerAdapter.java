/*
 * Supplies fragments and tab titles to a ViewPager through FragmentPagerAdapter. The tab count and
 * the titles both come from the constructor.
 */
package com.torvotra.maxnettv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvotra.maxnettv.OneFragment;

class PagerAdapter extends FragmentPagerAdapter {

    int mNumOfTabs;
    private final String[] mTitles;
    public PagerAdapter(FragmentManager fm, int numOfTabs, String[] mTitles) {
        super(fm);
        mNumOfTabs = numOfTabs;
        this.mTitles = mTitles;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when the fragment manager has no
                // fragment for that position yet, so a new OneFragment is not built on every
                // swipe.
                fragment = new OneFragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles needs at least mNumOfTabs entries, because every index from 0 to getCount minus
        // one is looked up here.
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
