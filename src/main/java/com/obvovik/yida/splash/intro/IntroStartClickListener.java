/*
 * Click handler for the last intro page that opens the home screen from the fragment's hosting
 * activity.
 */
package com.obvovik.yida.splash.intro;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.home.HomeActivity;

class IntroStartClickListener implements View.OnClickListener {
	final IntroThreeFragment fragment;
	
	IntroStartClickListener(IntroThreeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Needs the fragment to be attached, since getActivity supplies the context for the
		// intent.
		Intent intent = new Intent(fragment.getActivity(),HomeActivity.class);
		fragment.startActivity(intent);
	}
	
}
