package com.quararel.pancakemaker.utility;

/**
 * Constants shared across the app.
 */
public class AppConsts {
	// Analytics category and action of the main menu's button events.
	public static final String GA_CATEGORY = "MainMenu";
	public static final String GA_ACTION = "ButtonClick";
}
