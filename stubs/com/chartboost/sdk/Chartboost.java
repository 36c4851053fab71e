package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK, an ad service that is not in this build. No ad is ever cached,
 * so the game always falls back to its own ad call.
 */
public class Chartboost {

	public static boolean hasInterstitial(final String location) {
		return false;
	}

	public static void showInterstitial(final String location) {
	}
}
