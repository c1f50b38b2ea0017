/*
 * Supplies the tab fragments for a ViewPager. Positions 0 to 8 map to fixed fragment classes,
 * titles come from the array given to the constructor, and the tab count is the number the caller
 * passes. instantiateItem and destroyItem keep a position-to-fragment map up to date, so
 * getFragment can hand back the live fragment for a tab.
 */
package com.torvotra.maxnettv;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Reported by getCount; getItem only knows positions 0 to 8, and any higher position gets
     * null.
     */
    int mNumOfTabs;
    private final String[] mTitles;
    /**
     * Holds weak references, so an entry never keeps a fragment alive after it is gone.
     */
    private final SparseArray<WeakReference<Fragment>> instantiatedFragments = new SparseArray<>();

    public PagerAdapter(FragmentManager fm, int NumOfTabs, String[] titles) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new OneFragment();
            case 1:
                return new TwoFragment();
            case 2:
                return new ThreeFragment();
            case 3:
                return new FourFragment();
            case 4:
                return new FiveFragment();
            case 5:
                return new SixFragment();
            case 6:
                return new SevenFragment();
            case 7:
                return new EightFragment();
            case 8:
                return new NineFragment();


            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles needs at least mNumOfTabs entries, or an out-of-range position throws.
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may reuse a fragment restored from saved state instead of calling getItem, so
        // recording here covers both cases.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        instantiatedFragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        instantiatedFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Nullable
    public Fragment getFragment(int position) {
        // Returns null when the position was never instantiated, has been destroyed, or its
        // fragment has been collected.
        final WeakReference<Fragment> wr = instantiatedFragments.get(position);
        if (wr != null) {
            return wr.get();
        } else {
            return null;
        }
    }
}
