/*
 * Shows or hides the fragment's sort radio group as the list scrolls. The group stays hidden until
 * some list request has finished. After that it appears once the scroll offset reaches the
 * header's height minus the group's height, and it stays visible whenever the first row is off
 * screen.
 */
package com.obvovik.yida.home.banner;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final ChoiceFragment owner;

    ListScrollListener(ChoiceFragment fragment){
        this.owner = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        int offset = owner.getListScrollOffset();

        if (!owner.dataLoaded) {
            owner.radioGroup.setVisibility(View.GONE);
        } else {
            // For example, a 600-pixel header and a 100-pixel radio group give 500, so while the
            // first row is on screen the bar appears once the offset reaches 500.
            float diff = owner.headerView.getHeight() - owner.radioGroup.getHeight();
            if (firstVisibleItem == 0) {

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
