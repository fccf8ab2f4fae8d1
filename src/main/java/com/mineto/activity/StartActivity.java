/*
 * Shows the first-launch guide as a swipeable pager backed by FaceFragmentAdapter2, with circle
 * indicator dots bound to it. Subclasses supply the page images and the intent opened when the
 * last page is tapped.
 */
package com.mineto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.mineto.adwindow.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

/**
 * 
 * 引导界面
 * 
 *
 */
public class StartActivity extends FragmentActivity {
	
	LinearLayout layoutTransparent;
	FaceFragmentAdapter2 mAdapter;
	ViewPager mPager;
	PageIndicator mIndicator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_act);
		mAdapter = new FaceFragmentAdapter2(
				getSupportFragmentManager(),this);
		mAdapter.setFacePackData("", null);
		mPager = (ViewPager) findViewById(R.id.pager_avater);
		mPager.setAdapter(mAdapter);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_va);
		mIndicator.setViewPager(mPager);
	}
	/**
	 * FaceFragment2 opens this on the last page's tap if it is non-null, and finishes the guide
	 * either way.
	 */
	protected Intent getMainIntent() {
		return null;
	}
	protected int[] getGuideRess() {
		return null;
	}
}
