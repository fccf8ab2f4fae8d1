/*
 * Runs the same first-launch, update, ad and visit-counting flow as ShareActivity, hooks included,
 * on top of ActionBarActivity. The visit count in "user_info" drives a share or rate prompt. Here
 * checkShare is private, so only onResume with autoCheckShare true moves the count, and only a
 * share, or a rate whose store page opens, writes the value that ends prompting.
 */
package com.mineto.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mineto.adwindow.Constants;
import com.mineto.adwindow.FixAdwinHelper;
import com.mineto.adwindow.R;
import com.mineto.adwindow.UpdateWindowService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * ActionBarActivity copy of ShareActivity, without the chooser flag or the "next time" button.
 */
public class ShareActivity2 extends ActionBarActivity {

	public final static String DESCRIPTOR = "cloudway";

	public static final int MAX_ALPHA = 230;
	public static boolean SUPPORT_SINA = false;
	public static boolean SUPPORT_RENR = false;
	public static boolean SUPPORT_DOUBAN = false;

	public static boolean SUPPORT_QZONE = false;
	public static boolean SUPPORT_TENC = false;
	public static boolean SUPPORT_FACEBOOK = true;
	public static boolean SUPPORT_WETCHAT = true;
	public static boolean SUPPORT_TWITTER = false;
	public static boolean SUPPORT_GOOGLE = false;

	// 弹出分享提示前的打开次数
	protected int TIMES2SHARE = 4;
	/**
	 * Setting this false in a subclass leaves the count untouched and the prompt off, as
	 * checkShare has no other caller.
	 */
	protected boolean autoCheckShare = true ;
	
	private LinearLayout adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The guide is offered on each create until FaceFragment2 records "started" on its last
		// page; a null guide intent skips it.
		SharedPreferences preferences = getSharedPreferences(
				"log", Context.MODE_PRIVATE);
		Log.d("ShareActivity", "preferences.getBoolean"
				+ preferences.getBoolean("started", false));

		super.onCreate(savedInstanceState);
		if (!preferences.getBoolean("started", false)) {
			Intent intent = getGuideIntent();
			if (intent != null) {
				// The guide starts in a new task and this activity finishes, so the update check,
				// service and ad setup below do not run.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				return;
			}
		}

		MobclickAgent.updateOnlineConfig(this);
		UmengUpdateAgent.update(this);

		UpdateWindowService.startService(this);


		Log.d("ShareActivity", "getAdContainerId()"
				+ getAdContainerId());
		// getAdContainerId returns 0 here, so subclasses supply the id; a null lookup skips the ad
		// window.
		adContainer =  (LinearLayout) findViewById(getAdContainerId());
		if (adContainer != null) {
			FixAdwinHelper.getInstance(this).freshAdWindow(
					adContainer);
		}
	}


	protected Intent getGuideIntent() {
		return null;
	}


	protected int getAdContainerId() {
		return 0;
	}
	protected Intent getXiaoMiIntent(){
		return null;
	}
	protected int getIcon(){
		return 0;
	}

	@Override
	protected void onResume() {
		Log.d("ShareActivity", "onResume");
		SharedPreferences prefs = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// On the first resume on MIUI, "times" is seeded with 0, so this branch and the MIUI
		// intent run only once, even with autoCheckShare false.
		if (!prefs.contains("times")
				&& UpdateWindowService.isMiuiInstalled(this)) {
			prefs.edit().putInt("times", 0).commit();
			Intent intent = getXiaoMiIntent();
			if (intent != null) {
				startActivity(intent);
			}
		}
		// Notification flags are one-shot: the event is sent and the flag reset to false in the
		// same pass.
		if (prefs.getBoolean("eventid_noti", false)) {
			MobclickAgent.onEvent(this, "eventid_noti");
			prefs.edit().putBoolean("eventid_noti", false).commit();
		}
		if (prefs.getBoolean("eventid_noti_enter", false)) {
			MobclickAgent.onEvent(this, "eventid_noti_enter");
			prefs.edit().putBoolean("eventid_noti_enter", false).commit();
		}
		if(autoCheckShare){
			checkShare();
		}
		
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		FixAdwinHelper.getInstance(this).onDestory();
		super.onDestroy();
	}

	/**
	 * Trace with TIMES2SHARE 4: successive resumes move the count from 0 to 1, 1 to 2, 2 to 3 and
	 * 3 to 4, and the resume reaching 4 prompts when online. At 4 or above the count no longer
	 * changes, so 4 prompts on every connected resume and TIMES2SHARE + 1 never prompts.
	 */
	private void checkShare() {
		SharedPreferences prefs = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);

		times = 0;
		if (prefs.contains("times")) {
			times = prefs.getInt("times", 0);
		}

		if (times < TIMES2SHARE) {
			times += 1;
			prefs.edit().putInt("times", times).commit();
		}

		if (times == TIMES2SHARE && getNetworkState()) {

			// The stored count is left at TIMES2SHARE here, so the prompt returns on later
			// connected resumes until share or rate stores a higher value.
			times++;
			showShareConfirmDialog();
		}
	}
	private int times;

	public void easyShare() {
		MobclickAgent.onEvent(this, "eventid_shares");
		Intent share_intent = new Intent();
		share_intent.setAction(Intent.ACTION_SEND);
		String country = "CN";
		try {
			country = this.getResources().getConfiguration().locale.getCountry();
		} catch (Exception e) {}
		String text = null;

		// Link choice by country: TW or HK get the first link, codes containing CN the second, all
		// others the third; a failed locale read keeps the "CN" default.
		if (country.contains("TW") || country.contains("HK")) {
			// 繁体用脸书
			text = Constants.ON_LINE_PARA_FB_CLICK_LINK(this);
		} else if (country.contains("CN")) {
			// 大陆用微信
			text = Constants.ON_LINE_PARA_WX_CLICK_LINK(this);
		} else {
			// 其他
			text = Constants.ON_LINE_PARA_OTHER_SHARE_LINK(this);
		}

		share_intent.putExtra(Intent.EXTRA_TEXT,
				text);
		share_intent.setType("text/plain");
		// The chooser is titled with the share_string resource followed by the activity title.
		startActivity(Intent
				.createChooser(
						share_intent,
						new StringBuilder().append(getString(R.string.share_string))
						.append(getTitle()).toString()));

		SharedPreferences prefs = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// TIMES2SHARE + 1 is above the trigger, so later checkShare calls neither count nor
		// prompt.
		prefs.edit().putInt("times", TIMES2SHARE + 1).commit();
	}
	public void easyRate() {
		try {
			startActivity(
					new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=" + getPackageName())));
			// Reached only when the store intent started; on ActivityNotFoundException the toast
			// shows, the count stays at TIMES2SHARE and the prompt can come back.
			SharedPreferences prefs = getSharedPreferences("user_info",
					Context.MODE_PRIVATE);
			prefs.edit().putInt("times", TIMES2SHARE + 1).commit();
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(this, R.string.playstore_not_found,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 通过SystemService，ConnectivityManager 判断当前手机是否联网。
	 * */
	private boolean getNetworkState() {
		boolean isOpen;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager
				.getActiveNetworkInfo();

		// No active network gives null, read as offline, so a due prompt waits for a connected
		// resume.
		if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
			Log.d("service getNetworkState", "getNetworkState true");
			isOpen = true;
		} else {
			Log.d("service getNetworkState", "getNetworkState false");
			isOpen = false;
		}
		
		return isOpen;
	}

	private void showShareConfirmDialog() {
		// Created lazily once and reused; a failing show is logged and that prompt is skipped.
		if (shareConfirmDialog == null) {
			shareConfirmDialog = new ShareConfirmDialog(
					ShareActivity2.this, R.style.notitle_dialog);

		}
		try {

			shareConfirmDialog.show();
		} catch (Exception e) {
			Log.d("ConfigActivity", "e " + e.toString());
		}
	}

	ShareConfirmDialog shareConfirmDialog;

	class ShareConfirmDialog extends Dialog {
		Context context;

		public ShareConfirmDialog(Context context) {
			super(context);
			this.context = context;
		}

		public ShareConfirmDialog(Context context, int theme) {
			super(context, theme);
			this.context = context;
		}

		private Button btn;
		private ImageView icon;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.share_confirm_dialog_layout);
			btn = (Button) findViewById(R.id.dialog_confirm);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					easyShare();
					ShareConfirmDialog.this.dismiss();
				}
			});
			Button btnRate = (Button) findViewById(R.id.dialog_confirm_rate);
			String country = "CN";
			try {
				country = ShareActivity2.this.getResources().getConfiguration().locale.getCountry();
			} catch (Exception e) {}
			// The rate button is hidden for the exact code "CN" and otherwise calls easyRate,
			// leaving the dialog open so the user can still share.
			if("CN".equals(country)){
				btnRate.setVisibility(View.GONE);
			}else{
				btnRate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						easyRate();
					}
				});
			}

			icon = (ImageView) findViewById(R.id.dialogICon);
			
			// getIcon returns 0 unless a subclass overrides it with a drawable id.
			icon.setImageResource(getIcon());

		}
	}
}
