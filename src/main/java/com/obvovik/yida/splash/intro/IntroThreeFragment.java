/*
 * Inflates the third introduction page and wires its start button to an IntroStartClickListener
 * that is given this fragment.
 */
package com.obvovik.yida.splash.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvovik.yida.R;

public class IntroThreeFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_intro_three, container,false);
		// 立即体验，进入首页
		view.findViewById(R.id.intro_start).setOnClickListener(new IntroStartClickListener(this));
		return view;
	}

}
