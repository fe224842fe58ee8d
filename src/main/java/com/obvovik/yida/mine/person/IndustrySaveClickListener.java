/*
 * Reads PersonIndustryActivity's current title as the industry to save. An empty title blocks the
 * save with a toast; any other title is sent through saveIndustry.
 */
package com.obvovik.yida.mine.person;

import android.view.View;
import android.widget.Toast;

class IndustrySaveClickListener implements View.OnClickListener {

    final PersonIndustryActivity activity;

    IndustrySaveClickListener(PersonIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndustryName = activity.titleText.getText().toString();
        if (activity.selectedIndustryName.equals("")) {
            Toast.makeText(activity, "所属行业不能为空", Toast.LENGTH_SHORT).show();
        } else {
            activity.saveIndustry();
        }
    }
}
