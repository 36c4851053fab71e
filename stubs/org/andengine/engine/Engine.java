/*
 * Unlike AndEngine, whose Engine updates on its own update thread and draws on a GL thread, this
 * one does all its work on the main thread. So runOnUpdateThread only queues the runnable for the
 * next frame.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's Engine, with no GL and no drawing. While started it runs a frame about
 * every 16 ms on the main looper: the runnables queued with runOnUpdateThread in order, then the
 * touches that came in on the render view, then the current scene's update.
 */
public class Engine implements View.OnTouchListener {

	private static final long FRAME_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			Engine.this.onFrame();
		}
	};
	private Scene mScene;
	private boolean mRunning;
	private long mLastFrameMillis;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastFrameMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public MusicManager getMusicManager() {
		if (!this.mEngineOptions.getAudioOptions().needsMusic()) {
			throw new IllegalStateException("The engine options did not ask for music.");
		}
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		if (!this.mEngineOptions.getAudioOptions().needsSound()) {
			throw new IllegalStateException("The engine options did not ask for sound.");
		}
		return this.mSoundManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	/** A touch on the render view, in view pixels, is queued in camera coordinates for the next frame. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		// Unlike AndEngine, which drops a touch and answers false while the engine is stopped,
		// this queues the touch and answers true either way. A touch queued while stopped waits
		// until frames run again.
		final Camera camera = this.mEngineOptions.getCamera();
		final float x = pMotionEvent.getX() * camera.getWidth() / pView.getWidth();
		final float y = pMotionEvent.getY() * camera.getHeight() / pView.getHeight();
		this.mTouchEvents.add(new TouchEvent(x, y, pMotionEvent.getActionMasked()));
		return true;
	}

	private void onFrame() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastFrameMillis) / 1000f;
		this.mLastFrameMillis = now;

		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
		this.mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		final ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>(this.mTouchEvents);
		this.mTouchEvents.clear();
		for (final TouchEvent touchEvent : touchEvents) {
			if (this.mScene != null) {
				this.mScene.onSceneTouchEvent(touchEvent);
			}
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
		}
		if (this.mRunning) {
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
		}
	}
}
