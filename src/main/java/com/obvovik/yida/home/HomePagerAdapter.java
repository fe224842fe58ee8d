/*
 * Serves the activity's fragment list to the pager by position, so page i is element i of the
 * shared list and the page count is the list's size.
 */
package com.obvovik.yida.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.obvovik.yida.common.LazyFragment;

import java.util.ArrayList;

class HomePagerAdapter extends FragmentPagerAdapter {
    final HomeActivity activity;
    /**
     * This is the same list instance that the activity builds; changing it changes what the pager
     * returns.
     */
    ArrayList<LazyFragment> fragments;

    public HomePagerAdapter(HomeActivity homeActivity, FragmentManager fm,ArrayList fragments) {
        super(fm);
        this.activity = homeActivity;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    /**
     * Passes straight to FragmentPagerAdapter, which reuses a fragment already attached for this
     * position instead of calling getItem again.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
