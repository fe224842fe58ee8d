/*
 * Opens the search screen when the home header's search button is tapped, starting it through the
 * fragment with no extras.
 */
package com.obvovik.yida.home.banner;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    SearchClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(homeFragment.getActivity(), SearchActivity.class);
        homeFragment.startActivity(intent);
    }
}
