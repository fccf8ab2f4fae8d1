package com.mineto.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mineto.adwindow.R;
import com.viewpagerindicator.PageIndicator;

/**
 * When the system recreates this fragment, only the empty constructor runs, so res and
 * shouldFlash come back from the saved state.
 */
@SuppressLint("ValidFragment")
public class FaceFragment2 extends Fragment {
	public int idx;
	private boolean shouldFlash=false;
	private int res;
	public FaceFragment2() {
	}
	public FaceFragment2(int res,boolean shouldFlash) {
		this.shouldFlash = shouldFlash;
		this.res=res;
	}

	PageIndicator mIndicator;
	ViewPager mPager;
	Handler handler;

	private LinearLayout ll;

	private StartActivity mActivity;

	/**
	 * pageIdx is not stored; only res and shouldFlash reach the fragment.
	 */
	public static FaceFragment2 newInstance(int pageIdx, int res,boolean shouldFlash) {
		return new FaceFragment2(res,shouldFlash);
	}

	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			res = savedInstanceState.getInt("res");
			shouldFlash = savedInstanceState.getBoolean("shouldFlash");
		}

	}


	public static SharedPreferences.Editor sharepkgdata;




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the guide page layout.
		ll = (LinearLayout) inflater.inflate(
				R.layout.starter, null);
		final View groupFaceSet = ll.findViewById(R.id.full_layout);
		
		groupFaceSet.setBackgroundResource(res);
		

		// Only the last guide page marks the guide as seen and leaves it on tap.
		if(shouldFlash){

			

			ll.findViewById(R.id.full_layout)
			.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The activity is looked up at tap time because the fragment may
								// since have been attached to a new one.
								mActivity = (StartActivity)getActivity();
								if(mActivity!=null){
									SharedPreferences prefs = mActivity.getSharedPreferences(
											"log", Context.MODE_PRIVATE);
									if(prefs!=null){
										// ShareActivity reads "started" in "log" to skip the guide on
										// later launches. The tap that leaves the guide sets it, not
										// the pager building this page ahead of time.
										prefs.edit().putBoolean("started", true).commit();
									}
									Intent intent = mActivity.getMainIntent();
									if(intent!=null){
										FaceFragment2.this.startActivity(intent);
									}
									// The guide finishes even when the subclass gives no main
									// intent.
									mActivity.finish();
								}
							}
						});
		}
		return ll;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("res", res);
		outState.putBoolean("shouldFlash", shouldFlash);

	}

	@Override
	public void onResume() {
		super.onResume();
		
	
		
	}
	@Override
	public void onPause() {
		super.onPause();
	
	}

	
}
