package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.andengine.entity.Entity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for AndEngine's ScreenCapture. After capture is asked for, its next update while it is
 * attached writes a PNG of the asked size to the path and calls back. There is no renderer here,
 * so the picture is the frame as it is cleared before drawing: opaque black.
 */
public class ScreenCapture extends Entity {

	private int mCaptureWidth;
	private int mCaptureHeight;
	private String mFilePath;
	private IScreenCaptureCallback mScreenCaptureCallback;

	public void capture(final int pCaptureWidth, final int pCaptureHeight, final String pFilePath, final IScreenCaptureCallback pScreenCaptureCallback) {
		this.mCaptureWidth = pCaptureWidth;
		this.mCaptureHeight = pCaptureHeight;
		this.mFilePath = pFilePath;
		this.mScreenCaptureCallback = pScreenCaptureCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final IScreenCaptureCallback callback = this.mScreenCaptureCallback;
		if (callback == null || this.getParent() == null) {
			return;
		}
		this.mScreenCaptureCallback = null;
		final Bitmap frame = Bitmap.createBitmap(this.mCaptureWidth, this.mCaptureHeight, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.BLACK);
		try (FileOutputStream out = new FileOutputStream(this.mFilePath)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (final IOException e) {
			callback.onScreenCaptureFailed(this.mFilePath, e);
			return;
		}
		callback.onScreenCaptured(this.mFilePath);
	}

	public interface IScreenCaptureCallback {

		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
