/*
 * Opens the skill screen when the home header's skill icon is tapped, starting it through the
 * fragment with no extras.
 */
package com.obvovik.yida.home.banner;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.topic.SkillActivity;

class SkillClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;

    SkillClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(homeFragment.getActivity(), SkillActivity.class);
        homeFragment.startActivity(intent);
    }
}
