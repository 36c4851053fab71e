/*
 * Scales sprite sizes and positions from a 480-wide, 800-high reference layout to the real camera,
 * builds looping AndEngine modifiers for sliding, pulsing, swinging, shaking and spinning, saves
 * scene screenshots as PNG files, checks for a network, builds a two-button dialog and resets
 * selection state. Callers reach it through the shared instance from getInstance, except save,
 * which is static. The sizing helpers, shakeModifier, getAlertDialog and clearAll all read or
 * write the ResourceManager singleton, so its camera size and activity must be set before they are
 * used.
 */
package com.quararel.pancakemaker.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.quararel.pancakemaker.R;
import com.quararel.pancakemaker.arch.ResourceManager;

import java.io.File;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier.ILoopEntityModifierListener;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.entity.util.ScreenCapture.IScreenCaptureCallback;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.LoopModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseCubicInOut;

public class Utility {
	private static final Utility INSTANCE = new Utility();
	
	public static Utility getInstance(){
		return INSTANCE;
	}
	
	/**
	 * The percentage is computed in int arithmetic and so truncated before scaling: h=100 with
	 * cameraHeight 1280 gives 10000/800=12 (not 12.5), then 0.12*1280=153.6, cast down to 153.
	 */
	public int getHeight(int h, float cameraHeight){
		return (int) ((double) ((h * 100) / 800) / 100 * cameraHeight);
	}
	
	/**
	 * Same truncated-percent scheme against the 480 reference width: w=240 with a 720 camera gives
	 * 24000/480=50, so 0.5*720=360.
	 */
	public int getWidth(int w, float CAMERA_WIDTH){
		return (int) ((double) ((w * 100) / 480) / 100 * CAMERA_WIDTH);
	}
	
	/**
	 * Unlike getHeight, this runs in float arithmetic, so the fraction is kept: f=100 gives 12.5,
	 * then 0.125*1280=160.
	 */
	public float getY(float f, float CAMERA_HEIGHT){
		return (float) ((double) ((100 * f) / 800) / 100 * CAMERA_HEIGHT);
	}
	
	public float getX(float f, float CAMERA_WIDTH){
		return (float) ((double) ((100 * f) / 480) / 100 * CAMERA_WIDTH);
	}
	
	/**
	 * Treats the sprite's current size as reference pixels, so calling it twice on one sprite
	 * scales it twice; the int casts drop any fraction of the size.
	 */
	public void setHeightAndWidth(Sprite sp){
		sp.setHeight(Utility.getInstance().getHeight((int) sp.getHeight(), ResourceManager.getInstance().cameraHeight));
		sp.setWidth(Utility.getInstance().getWidth((int) sp.getWidth(), ResourceManager.getInstance().cameraWidth));
	}
	
	/**
	 * Float version of the reference scaling with an extra multiplier: a 96-wide sprite with
	 * factor 1 on a 720 camera gets 96/480=0.2, so 0.2*720=144.
	 */
	public void setSize(Sprite pSprite, float pScaleFactor) {
		float width = pScaleFactor * pSprite.getWidth()/480;
		float height = pScaleFactor * pSprite.getHeight()/800;
		pSprite.setSize(ResourceManager.getInstance().cameraWidth * width, ResourceManager.getInstance().cameraHeight * height);
	}
	
	/**
	 * Same computation as the Sprite overload, chosen when the argument's static type is
	 * AnimatedSprite.
	 */
	public void setSize(AnimatedSprite pSprite, float pScaleFactor) {
		float width = (pScaleFactor * pSprite.getWidth()/480);
		float height = (pScaleFactor * pSprite.getHeight()/800);
		pSprite.setSize(ResourceManager.getInstance().cameraWidth * width, ResourceManager.getInstance().cameraHeight * height);
	}
	
	/**
	 * One cycle slides from pFromX to pToX and back, each leg lasting speed seconds, so a cycle
	 * takes 2*speed and the entity ends at pFromX after each of the loop cycles.
	 */
	public LoopEntityModifier blenderModifier(float pFromX, float pToX, final int loop, final float speed){
		return new LoopEntityModifier(new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {}
		}, loop, new ILoopEntityModifierListener() {
			@Override
			public void onLoopStarted(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount) {}
			@Override
			public void onLoopFinished(LoopModifier<IEntity> pLoopModifier, int pLoop, int pLoopCount) {}
		}, new SequenceEntityModifier( new MoveXModifier(speed, pFromX ,pToX),
				new MoveXModifier(speed, pToX ,pFromX)));
	}
	
	/**
	 * Each cycle shrinks to 90% with cubic easing, then returns to full size with a bounce, taking
	 * 2*speed seconds.
	 */
	public LoopEntityModifier zoomInOutModifier(final float speed){
		return new LoopEntityModifier(new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
			@Override
			public void onModifierFinished( IModifier<IEntity> pEntityModifier,IEntity pEntity) {}
		}, Integer.MAX_VALUE, new LoopEntityModifier.ILoopEntityModifierListener() { // Integer.MAX_VALUE is denoting for an infinite loop modifier
			@Override
			public void onLoopStarted(LoopModifier<IEntity> pLoopModifier,int pLoop, int pLoopCount) {}
			@Override
			public void onLoopFinished(LoopModifier<IEntity> pLoopModifier,int pLoop, int pLoopCount) {}
		}, new SequenceEntityModifier(new ScaleModifier(speed, 1f, 0.9f, EaseCubicInOut.getInstance()), new ScaleModifier(speed, 0.9f, 1f, EaseBounceOut.getInstance())));
	}
	
	/**
	 * The four relative turns go +angle, back, -angle, back, so every cycle swings both ways and
	 * ends at the starting rotation.
	 */
	public LoopEntityModifier rotateModifier(final float speed, final float angle){
		return new LoopEntityModifier(new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
			@Override
			public void onModifierFinished( IModifier<IEntity> pEntityModifier,IEntity pEntity) {}
		}, Integer.MAX_VALUE, new LoopEntityModifier.ILoopEntityModifierListener() { // Integer.MAX_VALUE is denoting for an infinite loop modifier
			@Override
			public void onLoopStarted(LoopModifier<IEntity> pLoopModifier,int pLoop, int pLoopCount) {}
			@Override
			public void onLoopFinished(LoopModifier<IEntity> pLoopModifier,	int pLoop, int pLoopCount) {}
		}, new SequenceEntityModifier(new RotationByModifier(speed, angle), new RotationByModifier(speed, -angle)
				, new RotationByModifier(speed, -angle), new RotationByModifier(speed, angle)));
	}
	
	/**
	 * The sprite's X is read once, when this is called, so the shake always runs between that
	 * position and one 5% of camera width to its right, each leg taking 0.08 seconds, even if the
	 * sprite is moved afterwards.
	 */
	public LoopEntityModifier shakeModifier(final Sprite pSprite) {
		return new LoopEntityModifier(new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
				
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pEntityModifier,IEntity pEntity) {
			}

		}, 
		Integer.MAX_VALUE, new LoopEntityModifier.ILoopEntityModifierListener() { // Integer.MAX_VALUE is denoting for an infinite loop modifier
					@Override
					public void onLoopStarted(LoopModifier<IEntity> pLoopModifier,int pLoop,int pLoopCount) {
					}

					@Override
					public void onLoopFinished(	LoopModifier<IEntity> pLoopModifier,int pLoop,int pLoopCount) {
					}
		}, new SequenceEntityModifier(new MoveXModifier(0.08f, pSprite.getX(),pSprite.getX() + (ResourceManager.getInstance().cameraWidth*0.05f)), 
				new MoveXModifier(0.08f,pSprite.getX() + (ResourceManager.getInstance().cameraWidth*0.05f),pSprite.getX())));
	}
	
	/**
	 * Each cycle adds a full 360-degree turn over speed seconds; since the turn is relative,
	 * rotation keeps growing across the loop cycles.
	 */
	public LoopEntityModifier rotationModifier(final float speed, final int loop){
		return new LoopEntityModifier(new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {

			}
			@Override
			public void onModifierFinished( IModifier<IEntity> pEntityModifier,IEntity pEntity) {
			}
		}, loop,
		new ILoopEntityModifierListener() {
			@Override
			public void onLoopStarted(LoopModifier<IEntity> pLoopModifier,	int pLoop, int pLoopCount) {

			}
			@Override
			public void onLoopFinished(LoopModifier<IEntity> pLoopModifier,int pLoop, int pLoopCount) {
			}
		}, new SequenceEntityModifier(new RotationByModifier(speed, 360f)));
	}
	
	/**
	 * The ScreenCapture entity must be in the scene to grab a frame, so it is attached first and
	 * detached again in both callback paths.
	 */
	public static void save(final Scene pScene, final BaseGameActivity pContext, final int viewWidth, final int viewHeight, final IScreenCaptureCallback pCuListener, String fName){
		final ScreenCapture screenCapture = new ScreenCapture();
		pScene.attachChild(screenCapture);
		// The folder sits under the external storage root and is created only when it is absent;
		// the image is written as fName plus ".png" inside it.
		final File directory = new File(Environment.getExternalStorageDirectory()+ "/Pancake Maker/");

		if (!directory.exists())
		directory.mkdirs();

		final String fileName = Environment.getExternalStorageDirectory()+ "/Pancake Maker/" +fName+".png"; 

		screenCapture.capture(viewWidth, viewHeight, fileName, new IScreenCaptureCallback() {
			@Override
			public void onScreenCaptured(final String pFilePath) {
				// The caller's listener runs on the UI thread; a null listener is allowed and
				// simply skipped.
				pContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(pCuListener != null){
							pCuListener.onScreenCaptured(pFilePath);
						}
					}
				});

				// Removing the capture entity goes through the update thread, where AndEngine
				// changes the scene graph, instead of the capture callback's thread.
				pContext.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						pScene.detachChild(screenCapture);
					}
				});
			}

			@Override
			public void onScreenCaptureFailed(final String pFilePath, final Exception pException) {
				pContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(pCuListener != null){
							pCuListener.onScreenCaptureFailed(pFilePath, pException);
						}
						// The stack trace is printed whether or not a listener was given.
						pException.printStackTrace();
					}
				});

				pContext.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						pScene.detachChild(screenCapture);
					}
				});
			}
		});
	}

	/**
	 * Any non-null active network info counts as connected; its connected state is not checked.
	 */
	public boolean isNetworkConnected(Activity activity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * The title is a string resource id while the message and button labels are plain strings. The
	 * dialog cannot be cancelled, so the user must press a button: positive calls
	 * customMethodCallback1, negative calls customMethodCallback2, and both calls need a non-null
	 * callback. It is built with the ResourceManager activity and returned unshown.
	 */
	public AlertDialog getAlertDialog(int dialogTitle, String dialogMessage, String positiveButtonTxt, String negativeButtonTxt, final ICustomMethodCallback pCustomMethodCallback){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ResourceManager.getInstance().activity);
		alertDialogBuilder.setTitle(dialogTitle);
		alertDialogBuilder
			.setMessage(dialogMessage)
			.setCancelable(false)
			.setIcon(R.drawable.ic_launcher)
			.setPositiveButton(positiveButtonTxt,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					pCustomMethodCallback.customMethodCallback1();
				}
			  })
			.setNegativeButton(negativeButtonTxt,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					pCustomMethodCallback.customMethodCallback2();
				}
			});
		return alertDialogBuilder.create();
	}
	
	/**
	 * Sets serve and decoration choices back to 1 and clears both replace flags.
	 */
	public void clearAll(){
		ResourceManager.getInstance().serveSelected = 1;
		ResourceManager.getInstance().replaceServe = false;
		ResourceManager.getInstance().decorationSelected = 1;
		ResourceManager.getInstance().replaceDecoration = false;
	}
	
}
