package cn.ixletro.studio;

import android.content.Intent;

import com.mineto.activity.StartActivity;

/**
 * The guide shown on the first launch: three pages, the last of which leads to MainActivity.
 */
public class GuideActivity extends StartActivity {

	@Override
	protected int[] getGuideRess() {
		return new int[] { R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3 };
	}

	@Override
	protected Intent getMainIntent() {
		return new Intent(this, MainActivity.class);
	}
}
