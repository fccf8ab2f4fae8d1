package cn.ixletro.studio;

import android.content.Intent;
import android.os.Bundle;

import com.mineto.activity.ShareActivity;

import cn.ixletro.ads.PosterDialog;

/**
 * The launcher: the ad window, the share prompt and the house-ad posters.
 */
public class MainActivity extends ShareActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ShareActivity looks the ad container up in its onCreate, so the layout comes first.
		setContentView(R.layout.main);
		super.onCreate(savedInstanceState);
		PosterDialog.loadCurrentIndex(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PosterDialog.showIfDue(this);
	}

	@Override
	protected void onPause() {
		PosterDialog.saveCurrentIndex(this);
		super.onPause();
	}

	@Override
	protected Intent getGuideIntent() {
		return new Intent(this, GuideActivity.class);
	}

	@Override
	protected int getAdContainerId() {
		return R.id.ad_container;
	}

	@Override
	protected int getIcon() {
		return R.drawable.ic_launcher;
	}
}
