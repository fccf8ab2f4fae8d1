/*
 * Feeds the guide pager one FaceFragment2 per image id from StartActivity.getGuideRess; only the
 * page at the last position gets the tap that ends the guide.
 */
package com.mineto.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class FaceFragmentAdapter2 extends FragmentPagerAdapter {
	public static int pagesize = 8;
	public  int[] ress;
	FragmentManager fm;



	public FaceFragmentAdapter2(FragmentManager fm,StartActivity activity) {
		super(fm);
		if(ress==null){
			ress=activity.getGuideRess();
		}
		this.fm=fm;

	}
	public void setFacePackData(String name,String names[]) {


	}
	@Override
	public Fragment getItem(int position) {
		boolean isflash= position==getCount()-1;
		return FaceFragment2.newInstance(position,ress[position],isflash);
	}

	@Override
	public int getCount() {
		return ress.length;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager recreate every page whenever the data set is reported
		// changed.
		return POSITION_NONE;
	}

}
