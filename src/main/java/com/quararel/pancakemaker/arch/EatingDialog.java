/*
 * Shows a Panel as a full-screen, translucent, title-less dialog over the game activity.
 */
package com.quararel.pancakemaker.arch;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.ui.activity.BaseGameActivity;

public class EatingDialog extends Dialog {

	public EatingDialog(final BaseGameActivity context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(new Panel(context, this));
		// Back cannot dismiss it, so leaving goes through the Panel's buttons.
		setCancelable(false);
	}

}
