/*
 * Handles taps on the top-level industry grid. Choosing a different industry moves the highlight,
 * resets positionIndex to 0 and clears the old positions. It also sets industryId to the new
 * industry and reloads, so the reply is stored as that industry's positions. The title ends in "/"
 * until a position is chosen.
 */
package com.obvovik.yida.mine.person;

import android.view.View;
import android.widget.AdapterView;

class ParentIndustryClickListener implements AdapterView.OnItemClickListener {

    final PersonIndustryActivity activity;

    ParentIndustryClickListener(PersonIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Index equal to the list size is the empty cell after the last industry, so the tap does
        // nothing.
        if (position == activity.industryList.size()) {
            return;
        }
        if (activity.industryIndex != position) {
            activity.industryGrid.getChildAt(activity.industryIndex).setSelected(false);
            view.setSelected(true);
            activity.industryIndex = position;
            activity.positionIndex = 0;
            activity.positionList.clear();
            activity.industryId = activity.industryList.get(activity.industryIndex).getIndustryId();
            activity.titleText.setText(activity.industryList.get(activity.industryIndex).getIndustryName() + "/");
            activity.loadIndustries();
        } else {
            view.setSelected(true);
        }

    }
}
