package cn.ixletro.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.ixletro.ads.R;

public class AppCatalog {
	
	/**
	 * Read only in the constructor, so a change affects only instances built afterwards. Ids that
	 * exist only in the full list, such as Cobo3 or ColoringBunny, get null or 0 from the lookups
	 * while the short list is active.
	 */
	public static boolean useFullList = true;
	/**
	 * Campaign, source, content and medium values for the referrer query. buildReferrerParams
	 * reads them on each call, so a change made before openApp or openSelfPage shows up in that
	 * link.
	 */
	public static String campaign = "house_ads";
	public static String referrerSource = "preface";
	public static String contentTag = "djs";
	public static String medium = "poster";

	/**
	 * Entries are matched by these values, not by position, so the declaration order (CoboS1 comes
	 * last) does not affect lookups.
	 */
	public final static class GroupID {
		public final static int KidsDoodle = 100;
		public final static int DoodleJoy = 101;
		public final static int SketchPad = 102;
		public final static int KaleidoMagic = 103;
		public final static int ColoringBunny = 104;
		public final static int ColoringXMas = 105;
		public final static int ColoringPrincess = 106;
		public final static int SketchGuru = 108;
		public final static int Cobo2 = 110;
		public final static int KaleidoPaintor = 111;
		public final static int Cobo3 = 112;
		public final static int Cobo4 = 113;
		public final static int ColoringZoo = 114;
		public final static int Kaleido2 = 116;
		public final static int KidsGlow2 = 117;
		public final static int ChristmasDoodle = 118;
		public final static int KidsDoodlePro = 119;
		public final static int DoodleJoyPro = 120;
		public final static int KaleidoMagicPro = 121;
		public final static int ColoringZooGirl = 122;
		public final static int ColoringPets = 123;
		public final static int CoboS1 = 109;
		
		
	}
	
	
	/**
	 * Inner (non-static) class, so each entry is created through an enclosing AppCatalog instance,
	 * as the array initializers below do.
	 */
	public class AppItem {
		public int iconRes;
		public int posterRes;
		public int id;
		public String name;
		public String packageName;
		
		/**
		 * Leaves posterRes at its default of 0, the same value getPosterById returns for an
		 * unknown id.
		 */
		AppItem(int id, String name, String pkgName, int iconRes) {
			this.id = id;
			this.name = name;
			this.packageName = pkgName;
			this.iconRes = iconRes;
			
		}
		
		AppItem(int id, String name, String pkgName, int resIcon, int resPoster) {
			this(id, name, pkgName, resIcon);
			this.posterRes = resPoster;
		}
	}
	
	/**
	 * Built anew with every AppCatalog instance. Entries with 0 carry no drawable id: SketchPad
	 * has neither an icon nor a poster, and Cobo2, Cobo3 and Cobo4 have no poster.
	 */
	public AppItem fullCatalog[] = {
			new AppItem(GroupID.KidsDoodle, "Kids Doodle", "cn.bejoy.doodlekids", R.drawable.app_kidsdoodle, R.drawable.kidsdoodle_poster),
			new AppItem(GroupID.DoodleJoy, "Doodle Joy", "cn.ixletro.studio.doodleworld", R.drawable.paintjoy_128px, R.drawable.paintjoy_poster),
			new AppItem(GroupID.SketchPad, "Sketch Pad", "cn.ixletro.studio.sketchpad", 0, 0),
			new AppItem(GroupID.KaleidoMagic, "Kaleido Magic", "cn.ixletro.studio.kaleidomagic",R.drawable.app_kaleido, R.drawable.kaleidomagic_poster),
			new AppItem(GroupID.ColoringBunny, "Coloring Bunny", "cn.ixletro.colorbook.bonny1", R.drawable.app_coloring_bunny, R.drawable.coloring_bonny_poster),
			new AppItem(GroupID.ColoringXMas, "Coloring Xmas", "cn.ixletro.colorbook.xmas", R.drawable.app_coloring_xmas, R.drawable.coloring_xmas_poster),
			new AppItem(GroupID.ColoringPrincess, "Coloring Princess", "cn.ixletro.colorbook.princess", R.drawable.app_coloring_princess, R.drawable.coloring_princess_poster),
			new AppItem(GroupID.SketchGuru, "Sketch Guru", "cn.ixletro.studio.sketcherguru",  R.drawable.app_sketchguru, R.drawable.sketchguru_poster),
			new AppItem(GroupID.CoboS1, "Kolo 1", "cn.ixletro.colorbook.s1", R.drawable.app_cobo1, R.drawable.coloringbook_v1),
			new AppItem(GroupID.Cobo2, "Kolo 2", "cn.ixletro.colorbook.v2", R.drawable.app_cobo2, 0),
			new AppItem(GroupID.Cobo3, "Kolo 3", "cn.ixletro.colorbook.v3", R.drawable.app_cobo3, 0),
			new AppItem(GroupID.Cobo4, "Kolo 4", "cn.ixletro.colorbook.v4", R.drawable.app_cobo4, 0),
			new AppItem(GroupID.ColoringZoo, "Coloring Zoo", "cn.ixletro.colorbook.zoo", R.drawable.app_zoo, R.drawable.coloring_zoo_poster),
			new AppItem(GroupID.ColoringZooGirl, "Coloring Zoo", "cn.ixletro.colorbook.girl", R.drawable.app_coloring_girl, R.drawable.coloring_zoo_poster),
			new AppItem(GroupID.ColoringPets, "Coloring Pets", "cn.ixletro.colorbook.pets", R.drawable.app_coloring_pets, R.drawable.coloring_zoo_poster),
			new AppItem(GroupID.Kaleido2, "Kaleido 2", "cn.ixletro.studio.kaleidoo", R.drawable.app_kaleido_bk,R.drawable.kaleidomagic_poster),
			new AppItem(GroupID.KidsGlow2, "Kids Glow", "com.flyingmesh.glow", R.drawable.kids_glow, R.drawable.kidsglow_poster),
			new AppItem(GroupID.ChristmasDoodle, "Xmas Doodle", "cn.ixletro.colorbook.xmas2", R.drawable.app_xmas_doodle, R.drawable.xmas_doodle_poster),
			new AppItem(GroupID.KidsDoodlePro, "Kids Doodle Pro", "cn.ixletro.studio.kidsdoodle.pro", R.drawable.app_kidsdoodle, R.drawable.kidsdoodle_poster),
			new AppItem(GroupID.DoodleJoyPro, "Paint Joy Pro", "cn.ixletro.studio.paintjoy.pro", R.drawable.paintjoy_128px, R.drawable.paintjoy_poster),
			new AppItem(GroupID.KaleidoMagicPro, "Kaleido Pro", "cn.ixletro.studio.kaleidomagic.pro", R.drawable.app_kaleido, R.drawable.kaleidomagic_poster)
	};
	
	/**
	 * Used when useFullList is false. It adds KaleidoPaintor, which the full list lacks, and drops
	 * several ids.
	 */
	public AppItem shortCatalog[] = {
			new AppItem(GroupID.KidsDoodle, "Kids Doodle", "cn.bejoy.doodlekids", R.drawable.app_kidsdoodle, R.drawable.kidsdoodle_poster),
			new AppItem(GroupID.DoodleJoy, "Doodle Joy", "cn.ixletro.studio.doodleworld", R.drawable.paintjoy_128px, R.drawable.paintjoy_poster),
			
			new AppItem(GroupID.SketchGuru, "Sketch Guru", "cn.ixletro.studio.sketcherguru",  R.drawable.app_sketchguru, R.drawable.sketchguru_poster),
			new AppItem(GroupID.KaleidoPaintor, "Kaleido Paintor", "cn.ixletro.studio.kaleidoo",R.drawable.app_kaleidoo,R.drawable.kaleidoo_poster),
			new AppItem(GroupID.KaleidoMagic, "Kaleido Magic", "cn.ixletro.studio.kaleidomagic",R.drawable.app_kaleido, R.drawable.kaleidomagic_poster),
			
			
			new AppItem(GroupID.ColoringXMas, "Coloring Xmas", "cn.ixletro.colorbook.xmas", R.drawable.app_coloring_xmas, R.drawable.coloring_xmas_poster),
			new AppItem(GroupID.ColoringPrincess, "Coloring Princess", "cn.ixletro.colorbook.princess", R.drawable.app_coloring_princess, R.drawable.coloring_princess_poster),
			new AppItem(GroupID.CoboS1, "Kolo 1", "cn.ixletro.colorbook.s1", R.drawable.app_cobo1, R.drawable.coloringbook_v1),
			new AppItem(GroupID.Cobo2, "Kolo 2", "cn.ixletro.colorbook.v2", R.drawable.app_cobo2, 0),
			
			new AppItem(GroupID.KidsGlow2, "Kids Glow", "com.flyingmesh.glow", R.drawable.kids_glow, R.drawable.kidsglow_poster),
			
			new AppItem(GroupID.ColoringZoo, "Coloring Zoo", "cn.ixletro.colorbook.zoo", R.drawable.app_zoo, R.drawable.coloring_zoo_poster)
	};
	
	/**
	 * Refers to one of the two arrays above rather than a copy; every lookup and openApp goes
	 * through it.
	 */
	public AppItem catalog[];
	
	public AppCatalog() {
		if (useFullList) {
			this.catalog = fullCatalog;
		} else {
			this.catalog = shortCatalog;
		}
	}
	
	/**
	 * Produces '&referrer=' followed by one percent-encoded value, where %3D stands for '=' and
	 * %26 for '&'. The campaign part is built first but appended last. With the defaults it yields
	 * &referrer=utm_source%3Dpreface%26utm_medium%3Dposter%26utm_term%3Dcross%26utm_content%3Ddjs%26utm_campaign%3Dhouse_ads.
	 */
	private String buildReferrerParams() {
		String prefix = "%26utm_campaign%3D";
		String campaignPart = prefix + campaign;
		
		prefix = "utm_source%3D";
		String str1 = "&referrer=" + prefix + AppCatalog.referrerSource;
		
		prefix = "%26utm_medium%3D";
		str1 += prefix + medium;
		
		prefix = "%26utm_term%3Dcross";
		str1 += prefix;
		
		prefix = "%26utm_content%3D";
		str1 += prefix + contentTag + campaignPart;
		
		return str1;
	}
	
	public static final void openDeveloperPage(Context context) {
		if (MarketUtil.isAmazonMarket(context)) {
			Uri uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=cn.bejoy.doodlekids&showAll=1");
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else {
			Uri uri = Uri.parse("market://search?q=pub:HugeTech");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(goToMarket);
		}
	}
	
	/**
	 * Linear scan where the first match wins. An unknown id gives null, which makes openApp return
	 * early and makes isAppInstalled answer false.
	 */
	public String getPackageById(int id) {
		for (int i = 0; i < catalog.length; i++) {
			if (catalog[i].id == id) {
				return catalog[i].packageName;
			}
		}
		return null;
	}
	
	/**
	 * Same scan as getPackageById. It returns 0 both for an unknown id and for an entry stored
	 * with poster 0.
	 */
	public int getPosterById(int id) {
		int i = 0; 
		for (i = 0; i < catalog.length; i++) {
			if (catalog[i].id == id) {
				return catalog[i].posterRes;
			}
		}
		return 0;
	}
	
	/**
	 * Returns 0 for an unknown id or for an entry stored with icon 0.
	 */
	public int getIconById(int id) {
		int i = 0; 
		for (i = 0; i < catalog.length; i++) {
			if (catalog[i].id == id) {
				return catalog[i].iconRes;
			}
		}
		return 0;
	}
	
	/**
	 * Returns null for an unknown id. PosterDialog concatenates the result into event names, which
	 * then begin with "null".
	 */
	public String getNameById(int appId) {
		for (int i = 0; i < catalog.length; i++) {
			if (catalog[i].id == appId) {
				return catalog[i].name;
			}
		}
		return  null;
	}
	
	public void openApp(Context context, int id) {
		String packageName = getPackageById(id);
		if (packageName == null)
			return;
		
		if (MarketUtil.isAmazonMarket(context)) {
			Uri uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName);
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else {
			Uri uri = Uri.parse("market://details?id=" + packageName + buildReferrerParams());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(goToMarket);
		}
	}
	
	/**
	 * Like openApp, but uses the running app's own package name from the context, so it needs no
	 * catalog entry.
	 */
	public void openSelfPage(Context context) {
		if (MarketUtil.isAmazonMarket(context)) {
			Uri uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + context.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(goToMarket);
		} else {
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName() + buildReferrerParams());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(goToMarket);
		}
	}
	
}
