package com.ironsource.mobilcore;

import android.app.Activity;

/**
 * Stand-in for ironSource's MobileCore SDK, an ad service that is not in this build. No ad unit
 * loads, so no stickee ever shows.
 */
public class MobileCore {

	public enum AD_UNITS {
		STICKEEZ
	}

	public enum AD_UNIT_TRIGGER {
		DEFAULT
	}

	public enum EStickeezPosition {
		MIDDLE_LEFT
	}

	public static boolean isStickeeShowing() {
		return false;
	}

	public static void loadAdUnit(final AD_UNITS adUnit, final AD_UNIT_TRIGGER trigger) {
	}

	public static void showStickee(final Activity activity, final AD_UNIT_TRIGGER trigger) {
	}

	public static void setStickeezPosition(final EStickeezPosition position) {
	}
}
