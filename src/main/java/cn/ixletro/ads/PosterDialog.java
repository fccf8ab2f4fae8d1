/*
 * Shows, at most once per interval, a full-screen poster for the next app in appIds that is not
 * installed, and opens that app's store page when the poster is tapped. showIfDue checks the time
 * since the last poster, and pickNextApp advances the static currentIndex round-robin. The
 * dialog's onCreate, showPosterImage and onClick all read appIds[currentIndex]. currentIndex
 * persists only through loadCurrentIndex and saveCurrentIndex, while the per-app shown flags live
 * in the calling Activity's own preferences, so the context passed in must be an Activity.
 */
package cn.ixletro.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import cn.ixletro.ads.R;

public class PosterDialog extends Dialog implements View.OnClickListener {
	private ImageButton closeButton;
	private long openedTime;
	/**
	 * -1 means nothing has been picked yet; pickNextApp then starts at index 0.
	 */
	private static int currentIndex = -1;
	/**
	 * Rotation order for posters. allAppIds repeats these twelve ids in the same order and adds
	 * three more for the icon grid.
	 */
	public static int[] appIds = new int[]{
		AppCatalog.GroupID.KaleidoMagic,
		         AppCatalog.GroupID.KidsDoodle,
		         AppCatalog.GroupID.DoodleJoy,
		         AppCatalog.GroupID.ColoringZoo,
		         AppCatalog.GroupID.KidsGlow2,
		         AppCatalog.GroupID.CoboS1,
		         AppCatalog.GroupID.ColoringPrincess, 
		         AppCatalog.GroupID.Cobo3,
		         AppCatalog.GroupID.ColoringXMas,
		         AppCatalog.GroupID.SketchGuru,
		         AppCatalog.GroupID.Kaleido2,
		         AppCatalog.GroupID.ColoringBunny };
	
	
	public static int[] allAppIds = new int[]{
		         AppCatalog.GroupID.KaleidoMagic,
		         AppCatalog.GroupID.KidsDoodle,
		         AppCatalog.GroupID.DoodleJoy,
		         AppCatalog.GroupID.ColoringZoo,
		         AppCatalog.GroupID.KidsGlow2,
		         AppCatalog.GroupID.CoboS1,
		         AppCatalog.GroupID.ColoringPrincess,
		         AppCatalog.GroupID.Cobo3,
		         AppCatalog.GroupID.ColoringXMas,
		         AppCatalog.GroupID.SketchGuru,
		         AppCatalog.GroupID.Kaleido2,
		         AppCatalog.GroupID.ColoringBunny,
		         AppCatalog.GroupID.ChristmasDoodle,
		         AppCatalog.GroupID.ColoringZooGirl,
		         AppCatalog.GroupID.ColoringPets };
	
	public static int[] popupAppIds = new int[]{
         AppCatalog.GroupID.ColoringPrincess,
         AppCatalog.GroupID.ColoringZoo,
         AppCatalog.GroupID.ChristmasDoodle,
         AppCatalog.GroupID.ColoringZooGirl,
         AppCatalog.GroupID.CoboS1,
         AppCatalog.GroupID.Cobo3,
         AppCatalog.GroupID.Cobo2,
         AppCatalog.GroupID.Cobo4,
         AppCatalog.GroupID.ColoringXMas,
         AppCatalog.GroupID.ColoringPets };
			
	private ImageView posterImage;
	private RelativeLayout posterContainer;
	private ImageView closeIcon;
	private static long lastShownTime;
	/**
	 * 10 minutes (600000 ms); setIntervalMs replaces it for all later checks.
	 */
	private static long intervalMs = 1000 * 60 * 10;
	private static Handler handler = new PosterHandler();
	
	public PosterDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

	}
	
	private Drawable createBackground() {
		RectShape rect = new RectShape();
		ShapeDrawable mDrawable = new ShapeDrawable(rect);
		// Alpha 180 out of 255 gives a translucent window background.
		mDrawable.setAlpha(180);
		return mDrawable;
	}
	
	
	public static void setIntervalMs(int interval) {
		intervalMs = interval;
	}
	
	/**
	 * Restores the rotation position from the ads_status file, or -1 if none was saved. Call it
	 * before showIfDue so the rotation resumes after a restart.
	 */
	public static void loadCurrentIndex(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("ads_status",
					Context.MODE_PRIVATE);

		currentIndex = prefs.getInt("current_app_index", -1);
	}
	
	/**
	 * Reads from the Activity's default preferences, not from ads_status, so the flags belong to
	 * that Activity.
	 */
	private static boolean hasShown(Context context, int appId) {			
		String key = prefKey(appId);
		SharedPreferences prefs = ((Activity)context).getPreferences(Context.MODE_PRIVATE);

		return prefs.getBoolean(key, false);
	}
	

	private static String prefKey(int appId) {
		return "App_" + appId;
	}
	
	/**
	 * Writes currentIndex synchronously with commit. Without this call, a restarted process falls
	 * back to whatever was saved earlier.
	 */
	public static void saveCurrentIndex(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("ads_status",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("current_app_index", currentIndex);
		edit.commit();
	}
		
	private static void markShown(Context context, int appId) {	
		String key = prefKey(appId);
		SharedPreferences prefs = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, true);	
		edit.commit();
	}	
	
	/**
	 * Looks up the current app's poster. Any exception, for example from an unassigned view or an
	 * index out of range, is caught and reported as false.
	 */
	private boolean showPosterImage() {
		boolean result = false;
		try {
			posterContainer.setVisibility(View.VISIBLE);

			AppCatalog catalog = new AppCatalog();
			int resBG = catalog.getPosterById(appIds[currentIndex]);
			posterImage.setImageResource(resBG);
			
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	public static boolean showIfDue(Context context) {
		
		long now = System.currentTimeMillis();
		
		// The first call in a process backdates lastShownTime so the first poster is due 2 minutes
		// later. With the default 600000 ms, now - lastShownTime starts at 480000 and exceeds the
		// interval once 120000 ms more have passed.
		if (lastShownTime == 0) {
			lastShownTime = now - intervalMs + (1000 * 60 * 2);
		}
		
		Log.i("InHouse Ads", "now " + now + ", timestamp " + lastShownTime + ", interv " + intervalMs);
		if ((now - lastShownTime) > intervalMs) {
			if (pickNextApp(context) == false) {
				//if all promoted, we will stop reminding the user again.
				return false;
			}
			PosterDialog poster = new PosterDialog(context);
			poster.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			poster.show();
			AppCatalog catalog = new AppCatalog();
			int id = appIds[currentIndex];
			String appName = catalog.getNameById(id);
			
			FlurryAgent.logEvent(appName + ": app poster popup", null);
			// Updated only when a poster is shown, so a false from pickNextApp leaves the next
			// call due again at once.
			lastShownTime = now;
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Scans every slot once, starting after currentIndex and wrapping: with 12 ids and
	 * currentIndex 11, i runs 12..23 and j runs 0..11. Apps already flagged are skipped, installed
	 * apps get flagged so later scans skip them, and the first unflagged, uninstalled app becomes
	 * current. Uninstalled apps are never flagged, so they come round again. False means every app
	 * is flagged.
	 */
	private static boolean pickNextApp(Context context) {
		AppCatalog catalog = new AppCatalog();
		for (int i = currentIndex + 1; i <= currentIndex + appIds.length; i++) {
			int j = i % appIds.length;
			int appId = appIds[j];
			
			String packageName = catalog.getPackageById(appId);
			if (hasShown(context, appId) == false) {
				
				if (InstalledApps.isPackageInstalled(context, packageName) == true) {
					markShown(context, appId);					
				} else {
					currentIndex = j;
					return true;
				}
								
			}
		}
		
		return false;
	}
	
	@Override
	public void onClick(View v) {
		
		if (v == closeIcon || v == closeButton) {
			AppCatalog catalog = new AppCatalog();
			int id = appIds[currentIndex];
			FlurryAgent.logEvent(catalog.getNameById(id) + ": app poster canceled", null);
			dismiss();
		} else if (v == posterImage) {
			// Taps within the first second after onCreate are ignored.
			if (System.currentTimeMillis() - this.openedTime > 1000) {
				AppCatalog catalog = new AppCatalog();
				// buildReferrerParams reads this static field when openApp builds the link, so it
				// is set just before that call.
				AppCatalog.medium = "poster";
				int id = appIds[currentIndex];
				FlurryAgent.logEvent(catalog.getNameById(id) + ": app poster clicked", null);
				EasyTracker.getTracker().sendEvent("poster", catalog.getNameById(id), "click", Long.valueOf(0));
				catalog.openApp(this.getContext(), appIds[currentIndex]);
				dismiss();
			}
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Start time for the one-second tap guard in onClick.
		this.openedTime = System.currentTimeMillis();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout rl = new RelativeLayout(getContext());
		LinearLayout cl = new LinearLayout(this.getContext());
		LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cl.addView(inflater.inflate(R.layout.djinterstitial, null));
			
		posterContainer = (RelativeLayout)cl.findViewById(R.id.interstitialDefault);
			
		posterImage = (ImageView)cl
					.findViewById(R.id.interstitialDefaultImageView);
		posterImage.setOnClickListener(this);
		rl.addView(cl);
		// Needs posterContainer and posterImage assigned above; the close button is wired
		// afterwards.
		this.showPosterImage();
			
		closeButton = (ImageButton)cl
					.findViewById(R.id.defaultCloseButton);
		closeButton.setOnClickListener(this);
		
		this.addContentView(rl, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			
		WindowManager.LayoutParams winParams = this.getWindow().getAttributes();
		winParams.dimAmount = 0.0f;
		getWindow().setBackgroundDrawable(createBackground());
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the poster without logging the cancel event that the close button sends.
		if  (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();				
	}	
	
}
