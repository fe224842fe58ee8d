/*
 * Shows the first-run intro as a swipeable pager of three fragments. onCreate finds the pager,
 * then initPages builds the list and hands it to an IntroPagerAdapter that reads that list back
 * through this activity. Releasing the back key leaves the intro for the home screen instead of
 * simply closing it. The activity is registered with AppUtils on create and unregistered on
 * destroy, and analytics sessions follow pause and resume.
 */
package com.obvovik.yida.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity2;
import com.obvovik.yida.home.HomeActivity;
import com.obvovik.yida.splash.intro.IntroOneFragment;
import com.obvovik.yida.splash.intro.IntroThreeFragment;
import com.obvovik.yida.splash.intro.IntroTwoFragment;
import com.obvovik.yida.util.AppUtils;

import java.util.ArrayList;

public class IntroduceActivity extends BaseActivity2{
	private IntroOneFragment introOneFragment;
	private IntroTwoFragment introTwoFragment;
	private IntroThreeFragment introThreeFragment;
	/**
	 * Package-visible so IntroPagerAdapter can read it; its order (one, two, three) is the page
	 * order shown.
	 */
	ArrayList<Fragment> fragments;
	
	private FragmentPagerAdapter pagerAdapter;
	private ViewPager pager;

	/**
	 * Needs pager to be set already, since the adapter is attached at the end; onCreate calls
	 * findViewById first for that reason.
	 */
	private void initPages(){
		
		fragments = new ArrayList<Fragment>();
		
		introOneFragment = new IntroOneFragment();
		introTwoFragment = new IntroTwoFragment();
		introThreeFragment = new IntroThreeFragment();
		
		fragments.add(introOneFragment);
		fragments.add(introTwoFragment);
		fragments.add(introThreeFragment);
		pagerAdapter = new IntroPagerAdapter(this,getSupportFragmentManager());
		
		pager.setAdapter(pagerAdapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce);
		AppUtils.registerActivity(this);
		
		pager = (ViewPager) findViewById(R.id.pager);
		initPages();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.unregisterActivity(this);
	}

	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Only the back key is handled; other keys go straight to the default handling below.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			
			Intent intent = new Intent(IntroduceActivity.this,HomeActivity.class);
			// Passes first_start as false to the home screen so it is told this is not a first
			// launch.
			intent.putExtra("first_start", false);
			startActivity(intent);
			finish();
		}
			
		// The default handling still runs after the home screen is started and this activity is
		// finished.
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	

}
