package com.obvovik.yida.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.ar;
import android.view.ViewGroup;

import com.obvovik.yida.common.LazyFragment;

import java.util.ArrayList;

class HomePagerAdapter extends ar {
    final HomeActivity activity;
    ArrayList<LazyFragment> fragments;

    public HomePagerAdapter(HomeActivity homeActivity, af fm,ArrayList fragments) {
        super(fm);
        this.activity = homeActivity;
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }


    @Override
    public Object a(ViewGroup container, int position) {
        return super.a(container, position);
    }
}
