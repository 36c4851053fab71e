package com.quararel.pancakemaker.arch;

import org.andengine.entity.scene.Scene;

/**
 * A scene that SceneManager loads, shows, hides and unloads through these hooks.
 */
public abstract class ManagedScene extends Scene {

	/**
	 * Called before onLoadScene. The scene it returns shows while this one loads; null shows none.
	 */
	public abstract Scene onLoadingScreenLoadAndShown();

	/**
	 * Called after onLoadScene, when the loading screen is no longer needed.
	 */
	public abstract void onLoadingScreenUnloadAndHidden();

	/**
	 * Runs before the scene becomes the engine's scene and before the previous scene unloads.
	 */
	public abstract void onLoadScene();

	public abstract void onShowScene();

	/**
	 * Called on the outgoing scene only after the incoming one has loaded and been set.
	 */
	public abstract void onHideScene();

	public abstract void onUnloadScene();
}
