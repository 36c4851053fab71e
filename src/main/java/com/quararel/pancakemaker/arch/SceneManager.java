package com.quararel.pancakemaker.arch;

import org.andengine.entity.scene.Scene;

/**
 * Switches the engine from one ManagedScene to the next.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	/**
	 * Null until the first showScene, so the first switch hides and unloads nothing.
	 */
	private ManagedScene mCurrentScene;

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The new scene loads before the old one unloads: scenes share ResourceManager's fields, and an
	 * unload releases what the next load may already have replaced (SplashScene and MainMenu share
	 * one region library field).
	 */
	public void showScene(final ManagedScene pManagedScene) {
		final Scene loadingScreen = pManagedScene.onLoadingScreenLoadAndShown();
		if (loadingScreen != null) {
			// With no loading screen, the engine keeps showing the old scene while the new one
			// loads.
			ResourceManager.getInstance().engine.setScene(loadingScreen);
		}
		pManagedScene.onLoadScene();
		pManagedScene.onLoadingScreenUnloadAndHidden();
		ResourceManager.getInstance().engine.setScene(pManagedScene);

		if (mCurrentScene != null) {
			mCurrentScene.onHideScene();
			mCurrentScene.onUnloadScene();
		}
		mCurrentScene = pManagedScene;
		// Runs after the old scene has unloaded, so nothing it releases can undo what this sets
		// up.
		pManagedScene.onShowScene();
	}
}
