/*
 * Callback that receives a named event together with its JSON data.
 */
package com.chartboost.sdk.View;

import org.json.JSONObject;

public interface EventListener {
	void onEvent(String name, JSONObject data);
}
