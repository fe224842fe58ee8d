package com.obvovik.yida.home.banner;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final ChoiceFragment owner;

    ListScrollListener(ChoiceFragment fragment){
        this.owner = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        int offset = owner.getListScrollOffset();

        if (!owner.dataLoaded) {
            owner.radioGroup.setVisibility(View.GONE);
        } else {
            float diff = owner.headerView.getHeight() - owner.radioGroup.getHeight();
            if (i == 0) {

                if (offset < diff) {
                    owner.radioGroup.setVisibility(View.GONE);
                } else {
                    owner.radioGroup.setVisibility(View.VISIBLE);
                }
            } else {
                owner.radioGroup.setVisibility(View.VISIBLE);
            }
        }

    }
}
