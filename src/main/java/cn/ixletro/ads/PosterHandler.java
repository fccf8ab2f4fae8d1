/*
 * Handler whose handleMessage switches on msg.what but handles no value.
 */
package cn.ixletro.ads;

import android.os.Handler;
import android.os.Message;

class PosterHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		}
	}
}
