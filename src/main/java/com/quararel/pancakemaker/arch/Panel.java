/*
 * Runs the pancake-eating screen: a background, a pancake bitmap that taps bite holes into, and
 * two buttons. Bites are stamped into result through canvas, which stays bound to it, so each bite
 * persists and doDraw paints the accumulated state over the background. Releasing a touch on a
 * button queues a scene change on the engine's update thread, releases the eating sound and
 * dismisses the dialog; elsewhere it takes a bite. Surface callbacks start and stop a ViewThread
 * built around this panel.
 */
package com.quararel.pancakemaker.arch;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.quararel.pancakemaker.MainMenu;
import com.quararel.pancakemaker.R;
import com.quararel.pancakemaker.Step1IngredientsScene;
import com.quararel.pancakemaker.utility.Utility;

import org.andengine.ui.activity.BaseGameActivity;

public class Panel extends SurfaceView implements SurfaceHolder.Callback {
	Bitmap bgr, MakeMore, Menu;
	private ViewThread mThread;
	private Context mContext;
	BaseGameActivity gamePlay;
	Dialog mDialog;
	MediaPlayer EatSound, ButtonSound;

	int X = -100, Y = -100, count = 0;
	Paint paint;
	private Canvas canvas;
	private Bitmap mask;
	private Paint p;
	Bitmap result;
	public Panel(BaseGameActivity context, Dialog dialog) {
		super(context);
		gamePlay = context;
		mDialog = dialog;
		getHolder().addCallback(this);
		mThread = new ViewThread(this);
		mContext = context;
		EatSound = MediaPlayer.create(context, R.raw.eat);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bgr = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory()
				+ "/Pancake Maker/b.png", options);
		MakeMore = BitmapFactory.decodeResource(getResources(),
				R.drawable.make_more);
		Menu = BitmapFactory.decodeResource(getResources(), R.drawable.main);
		// The background is stretched to camera size so that, drawn at the origin, it spans the
		// same area as result.
		bgr = Bitmap.createScaledBitmap(bgr, (int) ResourceManager
				.getInstance().cameraWidth, (int) ResourceManager.getInstance().cameraHeight,
				true);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		paint.setColor(Color.TRANSPARENT);
		paint.setAlpha(0);
		canvas = new Canvas();

		Bitmap eat = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory()
				+ "/Pancake Maker/a.png", options);
		mask = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.image2);
		// An 80x80 mask means each bite is centred by subtracting 40 from the tap point; a tap at
		// (200, 300) stamps the mask at (160, 260).
		mask = Bitmap.createScaledBitmap(mask, 80, 80, true);

		// result starts fully transparent at camera size, and canvas stays bound to it, so the
		// pancake drawn below and every later bite change result itself and holes expose bgr
		// beneath.
		result = Bitmap.createBitmap(
				(int) ResourceManager.getInstance().cameraWidth,
				(int) ResourceManager.getInstance().cameraHeight,
				Bitmap.Config.ARGB_8888);
		canvas.setBitmap(result);
		p = new Paint();

		p.setFilterBitmap(false);
		canvas.drawBitmap(eat, 0, 0, p);

		Toast.makeText(mContext, "Tap to Eat...", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The background goes first so holes in result reveal it, and the buttons go last so they stay
	 * on top of the pancake.
	 */
	public void doDraw(Canvas canvas) {

		canvas.drawBitmap(bgr, 0, 0, null);
		
		canvas.drawBitmap(result, 0, 0, null);

		canvas.drawBitmap(MakeMore, 
				Utility.getInstance().getX(300, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight), null);

		canvas.drawBitmap(Menu, 
				Utility.getInstance().getX(30, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight), null);
	}

	/**
	 * Returning true for every event keeps the gesture coming, so ACTION_UP arrives; button
	 * rectangles repeat doDraw's positions with exclusive edges, and Make More is checked first,
	 * so it wins any overlap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			X = (int) ev.getX();
			Y = (int) ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (ev.getX() > Utility.getInstance().getX(300, ResourceManager.getInstance().cameraWidth)  && ev.getX() < 
					Utility.getInstance().getX(300, ResourceManager.getInstance().cameraWidth)  + MakeMore.getWidth()
					&& ev.getY() > Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight) 
					&& ev.getY() <  Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight)  
					+ MakeMore.getHeight()) {

				  // The scene switch is queued for the engine's update thread and may run after
				  // the dialog below is already dismissed.
				  ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					  public void run() {
						  ResourceManager.getInstance().buttonSound.play();
							Utility.getInstance().clearAll();
			
							ResourceManager.getInstance().showCB = true;
							SceneManager.getInstance().showScene(new Step1IngredientsScene());
					  }
					});
					ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
					    @Override
					    public void run() {
					  }
					  });
					EatSound.release();
					mDialog.dismiss();
				
			} else if (ev.getX() > Utility.getInstance().getX(30, ResourceManager.getInstance().cameraWidth) && ev.getX() < 
					Utility.getInstance().getX(30, ResourceManager.getInstance().cameraWidth)  + Menu.getWidth()
					&& ev.getY() > Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight) 
					&& ev.getY() < Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight)  
					+ Menu.getHeight()) {
				ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
				  public void run() {
					   ResourceManager.getInstance().gamePlayBgMusic.pause();
						ResourceManager.getInstance().mainMenuMusic = true;
						ResourceManager.getInstance().buttonSound.play();
						Utility.getInstance().clearAll();
						
						SceneManager.getInstance().showScene(new MainMenu());
						// A cached Chartboost interstitial is preferred; otherwise the activity
						// shows its own.
						if (Chartboost.hasInterstitial("MainMenu")) {
							Chartboost.showInterstitial("MainMenu");
						} else
							ResourceManager.getInstance().activity.displayInterstitial();
				  }
				});
				ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
				  }
				  });
				EatSound.release();
				mDialog.dismiss();
				
			} else{
				// Cut a bite-shaped hole out of the pancake image where the user tapped
				p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				
				canvas.drawBitmap(mask, ev.getX()-mask.getWidth()/2,
						ev.getY()-mask.getHeight()/2, p);
				p.setXfermode(null);
                   
				try{
				// start() on a player in an invalid state throws IllegalStateException; catching
				// it lets the bite stand without sound.
				EatSound.start();
				} catch (IllegalStateException exception) {
					exception.printStackTrace();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			X = (int) ev.getX();
			Y = (int) ev.getY();
			invalidate();
			break;
		}
		return true;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * A finished Thread cannot be started again, so a fresh ViewThread replaces the old one
	 * whenever the surface is created and none is alive.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if (!mThread.isAlive()) {
			mThread = new ViewThread(this);
			mThread.setRunning(true);
			mThread.start();
		}
	}

	/**
	 * Only clears the running flag and does not wait, so the thread may still be running when this
	 * returns.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mThread.isAlive())
			mThread.setRunning(false);
	}
	
	
	
	/**
	 * Maps a coordinate from a 480-wide layout: x*100/480/100 reduces to x/480*width, so x = 240
	 * on a 1080-wide screen gives 540.
	 */
	public int getX(float x){
		return (int) (x * 100 / 480 / 100 * getScreenWidth());
		 
	}
	private float getScreenWidth() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}
	
	/**
	 * Same for a layout 800 high: y = 400 on a 1920-high screen gives 960, with any fraction
	 * truncated by the cast.
	 */
	public int getY(float y){
		return (int) (y * 100 / 800 / 100 * getScreenHeight());
		 
	}
	private float getScreenHeight() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

}
