package com.quararel.pancakemaker.arch;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Repaints a Panel while running: each pass locks the panel's surface canvas, has the panel draw
 * on it and posts it. A pass that gets no canvas (the surface is not ready) draws nothing.
 */
public class ViewThread extends Thread {
	private final Panel mPanel;
	private final SurfaceHolder mHolder;
	/**
	 * Volatile so that a setRunning(false) from another thread stops the loop on its next pass.
	 */
	private volatile boolean mRunning = false;

	public ViewThread(Panel panel) {
		mPanel = panel;
		mHolder = panel.getHolder();
	}

	public void setRunning(boolean run) {
		mRunning = run;
	}

	@Override
	public void run() {
		while (mRunning) {
			// Null while the surface is not ready; the pass is then skipped.
			Canvas canvas = mHolder.lockCanvas();
			if (canvas != null) {
				mPanel.doDraw(canvas);
				// Only a canvas that was locked is posted.
				mHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
