package com.chartboost.sdk.View;

/**
 * Called with the impression whose animation set has just finished.
 */
public interface d {
	void a(com.chartboost.sdk.b.a_2 impression);
}
