/*
 * Handles taps on PersonIndustryActivity's position grid. It moves the highlight from the cell at
 * positionIndex to the tapped cell, then writes "industry/position" into the title and records the
 * tapped position's id in positionId. IndustrySaveClickListener later reads that title as the
 * value to save.
 */
package com.obvovik.yida.mine.person;

import android.view.View;
import android.widget.AdapterView;

class ChildIndustryClickListener implements AdapterView.OnItemClickListener {

    final PersonIndustryActivity activity;

    ChildIndustryClickListener(PersonIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // with an odd number of entries the cell after the last one holds no entry
        if (activity.positionList.size() % 2 == 0) {
            activity.positionGrid.getChildAt(activity.positionIndex).setSelected(false);
            view.setSelected(true);
            if (activity.positionIndex != position) {
                activity.positionIndex = position;
            }
        } else {
            // Only a tap on a real entry moves the highlight; a tap on the filler cell at index
            // size re-selects the previously highlighted cell, so the selection stays where it
            // was.
            if (position != activity.positionList.size()) {
                activity.positionGrid.getChildAt(activity.positionIndex).setSelected(false);
                view.setSelected(true);
                if (activity.positionIndex != position) {
                    activity.positionIndex = position;
                }
            } else {
                if (activity.positionList.size() % 2 != 0) {
                    activity.positionGrid.getChildAt(activity.positionIndex).setSelected(true);
                }
            }

        }

        // The same even/odd split guards the list lookup: with 3 entries, position 3 is the filler
        // and positionList.get(3) would be out of range, so the title and positionId keep their
        // old values.
        if (activity.positionList.size() % 2 == 0) {
            activity.titleText.setText(activity.industryList.get(activity.industryIndex).getIndustryName() + "/" + activity.positionList.get(position).getIndustryName());
            activity.positionId = activity.positionList.get(position).getIndustryId();
        } else {
            if (position != activity.positionList.size()) {
                activity.titleText.setText(activity.industryList.get(activity.industryIndex).getIndustryName() + "/" + activity.positionList.get(position).getIndustryName());
                activity.positionId = activity.positionList.get(position).getIndustryId();
            }
        }
    }
}
