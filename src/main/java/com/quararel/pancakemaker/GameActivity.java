package com.quararel.pancakemaker;

import android.util.DisplayMetrics;
import android.util.Log;

import com.quararel.pancakemaker.arch.ResourceManager;
import com.quararel.pancakemaker.arch.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The start of the game: sets up the engine and the shared resources and shows the splash scene.
 * It also holds the analytics and ad calls that the scenes make; no analytics or ad SDK is in this
 * build, so they only write to the log.
 */
public class GameActivity extends SimpleBaseGameActivity {

    private static final String TAG = "GameActivity";

    /**
     * Set in onCreateEngineOptions and read in onCreateResources; the engine asks for the options
     * first, so both hold the display size by then.
     */
    private float cameraWidth;
    private float cameraHeight;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // The camera is the display's size in pixels: Panel compares raw touch positions with
        // positions scaled to the camera, so the two must match.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        cameraWidth = metrics.widthPixels;
        cameraHeight = metrics.heightPixels;
        Camera camera = new Camera(0, 0, cameraWidth, cameraHeight);

        // Full screen, portrait only. The ratio policy keeps the camera's aspect, which here is
        // the display's own, so nothing is letterboxed.
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(cameraWidth, cameraHeight), camera);
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        return engineOptions;
    }

    @Override
    protected void onCreateResources() {
        // The camera size has to be final before this call, because the scenes lay themselves out
        // from the size passed here.
        ResourceManager.getInstance().setup(mEngine, this, cameraWidth, cameraHeight, this);
    }

    @Override
    protected Scene onCreateScene() {
        // showScene ends by setting the splash as the engine's scene, so this returns the splash.
        SceneManager.getInstance().showScene(SplashScene.getInstance());
        return mEngine.getScene();
    }

    public void generateGAScreenView(String screenName) {
        Log.i(TAG, "Analytics screen view: " + screenName);
    }

    /**
     * A null value is written as "null" in the log.
     */
    public void generateGAEvent(String category, String action, String label, Long value) {
        Log.i(TAG, "Analytics event: " + category + " / " + action + " / " + label + " / " + value);
    }

    /**
     * Scenes call this at the end of the topping step; the call only logs.
     */
    public void displayInterstitial() {
        Log.i(TAG, "No interstitial ad SDK in this build: no ad shown");
    }

    public void displayAirpushAd() {
        Log.i(TAG, "No Airpush SDK in this build: no ad shown");
    }
}
