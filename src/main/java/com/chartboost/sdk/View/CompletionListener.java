/*
 * Argument-free callback that signals a view or load has ended.
 */
package com.chartboost.sdk.View;

public interface CompletionListener {
	void onComplete();
}
