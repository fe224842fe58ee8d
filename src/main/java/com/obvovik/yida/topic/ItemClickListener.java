/*
 * Row click listener tied to a SkillActivity whose onItemClick body is empty, so selecting a row
 * triggers nothing here.
 */
package com.obvovik.yida.topic;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SkillActivity activity;

    ItemClickListener(SkillActivity skillactivity) {
        super();
        activity = skillactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
    }
}
