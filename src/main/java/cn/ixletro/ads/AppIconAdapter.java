/*
 * Grid adapter offering icons for the apps in PosterDialog.allAppIds that are not installed. The
 * constructor filters the ids, and shuffle builds a random position-to-item map. getItem and
 * getView read items through that map, so shuffle must run on a non-empty list before either is
 * used. getCount caps the number of items shown at limit.
 */
package cn.ixletro.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

import cn.ixletro.ads.R;

public class AppIconAdapter extends BaseAdapter {
	private int[] shuffledOrder;
	private String tag = "AppIconAdapter"; 
	/**
	 * With 15 ids and 3 of them installed, items has 12 entries but getCount reports 4.
	 */
	public int limit = 4;
	
	private void log(String tag, String msg) {
	}
	
	public ArrayList items = new ArrayList();
	LayoutInflater inflater;
	
	public AppIconAdapter(Activity context) {
			
		inflater = (LayoutInflater) context.getSystemService
				  (Context.LAYOUT_INFLATER_SERVICE);
		AppCatalog catalog = new AppCatalog();
		for (int id: PosterDialog.allAppIds) {			
			// Each call re-reads the installed package list, once per id.
			if (!InstalledApps.isAppInstalled(context.getApplicationContext(), id)) {
				AppEntry entry = new AppEntry(this, id, catalog.getIconById(id));
				items.add(entry);
			}			
		}
		
		
	}
	
    public void shuffle(Activity context) {
    	
    	if (items.size() == 0)
    		return;
    	
    	shuffledOrder = new int[items.size()];
    	int[] mapping = shuffledOrder;
    	for (int i = 0; i < mapping.length; i++) {
    		mapping[i] = i;
    	}
    	
    	
    	Random random = new Random();
    	// Makes 30 swaps of two random slots, which may be the same slot. Swaps keep the array a
    	// permutation of 0..n-1.
    	for (int i = 0; i < 30; i++) {
    		int left = random.nextInt(mapping.length);
    		int right = random.nextInt(mapping.length);
    		
    		int tmp = mapping[left];
    		mapping[left] = mapping[right];
    		mapping[right] = tmp;    		
    	}
    }
	
	@Override
	public int getCount() {
		return Math.min(limit, items.size());
	}

	@Override
	public Object getItem(int position) {
		return ((AppEntry)items.get(shuffledOrder[position])).appId;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		log(tag, "getView " + position);
		View v = contentView;
		if (v == null) {
			v = inflater.inflate(R.layout.app_ads_icon, null);
		}
		
		ImageView imageView = (ImageView)v.findViewById(R.id.app_ads_icon);
		// The tag holds the app id from getItem, so whoever handles clicks on the view can read it
		// back.
		v.setId(10000);
		v.setTag(getItem(position));		
		
		int iconRes = ((AppEntry)items.get(shuffledOrder[position])).iconRes;
		try {
			imageView.setImageResource(iconRes);
		} catch (Exception e) {
		} catch (Error e) {}
		
		return v;
	}
}
