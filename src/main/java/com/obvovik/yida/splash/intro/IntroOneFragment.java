/*
 * Intro page one: inflates its fixed layout and has no other behaviour.
 */
package com.obvovik.yida.splash.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvovik.yida.R;

public class IntroOneFragment extends Fragment{
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the pager adds the returned view to the container itself.
		return inflater.inflate(R.layout.fragment_intro_one, container,false);
	}
}
